/*
 * AroundClosure that replays the state captured at construction into
 * VideoSelectAspect.startAroundAdvice. It ignores the args that run receives.
 */
package app.aop.closure2

import com.lemon.base.BaseActivity
import com.lemon.playlet.ui.activity.VideoSelectActivity

import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure
import org.aspectj.runtime.internal.Conversions

/**
 * Same state layout as VideoSelectBodyClosure: aspect, activity, boxed int, callback, join point.
 * This one calls startAroundAdvice, and the result is always null.
 */
class VideoSelectAdviceClosure(args: Array<out Any>) : AroundClosure(args) {
    override fun run(args: Array<out Any>): Any? {
        // Slot 2 goes through Conversions.intValue, so null arrives as 0. Slot 3 must be an
        // OnVideoSelectListener or null; otherwise the cast throws ClassCastException.
        VideoSelectActivity.VideoSelectAspect.startAroundAdvice(state[0] as VideoSelectActivity.VideoSelectAspect?,
            state[1] as BaseActivity?,
            Conversions.intValue(state[2]),
            state[3] as VideoSelectActivity.OnVideoSelectListener?,
            state[4] as JoinPoint?)
        return null
    }
}
