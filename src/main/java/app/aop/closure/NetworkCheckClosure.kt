package app.aop.closure

import com.lemon.playlet.app.AppApplication
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

class NetworkCheckClosure(args: Array<Any?>) : AroundClosure(args) {
    override fun run(args: Array<Any?>): Any? {
        // Expects state[0] to be the AppApplication target and state[1] the join point.
        // Runs the woven original method body with the captured target and join point
        AppApplication.aroundBody(state[0] as AppApplication, state[1] as JoinPoint?)
        // Always returns null, whatever the original body produces.
        return null
    }
}
