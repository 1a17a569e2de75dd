/*
 * AroundClosure that replays the state captured at construction into
 * BrowserLauncher.startWithTitleAroundBody. The args given to run are ignored.
 */
package app.aop.closure2

import android.content.Context

import com.lemon.playlet.ui.activity.BrowserActivity

import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

/**
 * Calls startWithTitleAroundBody with state in order: launcher, context, two strings, join point.
 * The result is always null.
 */
class BrowserWithTitleBodyClosure(args: Array<out Any>) : AroundClosure(args) {
    override fun run(args: Array<out Any>): Any? {
        // The two strings go in slot order, state[2] first. Swapping them when building the state
        // swaps the arguments without any error.
        BrowserActivity.BrowserLauncher.startWithTitleAroundBody(state[0] as BrowserActivity.BrowserLauncher?,
            state[1] as Context?,
            state[2] as String?,
            state[3] as String?,
            state[4] as JoinPoint?)
        return null
    }
}
