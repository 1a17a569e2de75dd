/*
 * AroundClosure that passes the state captured at construction to
 * LoginAspect.startWithTargetAroundBody. The args given to run are unused.
 */
package app.aop.closure2

import android.content.Context

import com.lemon.playlet.ui.activity.LoginActivity

import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

/**
 * Calls startWithTargetAroundBody with state in order: aspect, context, target class, join point.
 * The result is always null.
 */
class LoginWithTargetBodyClosure(args: Array<out Any>) : AroundClosure(args) {
    override fun run(args: Array<out Any>): Any? {
        // Slot 2 must be a Class object or null. The cast to Class<*> checks no type argument, so
        // any class is accepted.
        LoginActivity.LoginAspect.startWithTargetAroundBody(state[0] as LoginActivity.LoginAspect?,
            state[1] as Context?,
            state[2] as Class<*>?,
            state[3] as JoinPoint?)
        return null
    }
}
