/*
 * AroundClosure whose run reads the state array given to its constructor, not the args run
 * receives. It passes those captured values to BrowserLauncher.startAroundBody.
 */
package app.aop.closure2

import android.content.Context

import com.lemon.playlet.ui.activity.BrowserActivity

import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

/**
 * Calls startAroundBody with state in order: launcher, context, string, join point. The result is
 * always null.
 */
class BrowserBodyClosure(args: Array<out Any>) : AroundClosure(args) {
    override fun run(args: Array<out Any>): Any? {
        // The casts are to nullable types: a null slot passes through, while a slot of the wrong
        // type throws ClassCastException.
        BrowserActivity.BrowserLauncher.startAroundBody(state[0] as BrowserActivity.BrowserLauncher?,
            state[1] as Context?,
            state[2] as String?,
            state[3] as JoinPoint?)
        return null
    }
}
