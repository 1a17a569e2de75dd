/*
 * AroundClosure that forwards its captured state to PasswordResetAspect.startAroundBody, ignoring
 * run's own args.
 */
package app.aop.closure2

import android.content.Context

import com.lemon.playlet.ui.activity.PasswordResetActivity

import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

/**
 * Calls startAroundBody with state in order: aspect, context, two strings, join point. The result
 * is always null.
 */
class PasswordResetBodyClosure(args: Array<out Any>) : AroundClosure(args) {
    override fun run(args: Array<out Any>): Any? {
        // The two string slots are passed in order, state[2] then state[3]. Swapping them when the
        // state is built goes unnoticed, since both casts succeed.
        PasswordResetActivity.PasswordResetAspect.startAroundBody(state[0] as PasswordResetActivity.PasswordResetAspect?,
            state[1] as Context?,
            state[2] as String?,
            state[3] as String?,
            state[4] as JoinPoint?)
        return null
    }
}
