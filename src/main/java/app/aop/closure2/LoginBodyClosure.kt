/*
 * AroundClosure that forwards its three captured slots to LoginAspect.startAroundBody. run ignores
 * its own args.
 */
package app.aop.closure2

import android.content.Context

import com.lemon.playlet.ui.activity.LoginActivity

import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

/**
 * Calls startAroundBody with state in order: aspect, context, join point. The result is always
 * null.
 */
class LoginBodyClosure(args: Array<out Any>) : AroundClosure(args) {
    override fun run(args: Array<out Any>): Any? {
        // A slot of the wrong type throws ClassCastException here, while a null slot is passed on
        // as null.
        LoginActivity.LoginAspect.startAroundBody(state[0] as LoginActivity.LoginAspect?,
            state[1] as Context?,
            state[2] as JoinPoint?)

        return null
    }
}
