/*
 * Lets an AspectJ around-advice resume the wrapped VideoSelectActivity call. AroundClosure holds
 * the array given to the constructor, and run ignores its own args, reading that stored state by
 * position instead.
 */
package app.aop.closure2

import com.lemon.base.BaseActivity
import com.lemon.playlet.ui.activity.VideoSelectActivity

import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure
import org.aspectj.runtime.internal.Conversions

/**
 * Runs startAroundBody with the captured state in order: aspect, activity, boxed int, callback,
 * join point. The result is always null.
 */
class VideoSelectBodyClosure(args: Array<out Any>) : AroundClosure(args) {
    override fun run(args: Array<out Any>): Any? {
        // The casts need the constructor array in exactly this order, with at least five entries;
        // Conversions.intValue unboxes the third entry.
        VideoSelectActivity.VideoSelectAspect.startAroundBody(state[0] as VideoSelectActivity.VideoSelectAspect?,
            state[1] as BaseActivity?,
            Conversions.intValue(state[2]),
            state[3] as VideoSelectActivity.OnVideoSelectListener?,
            state[4] as JoinPoint?)
        return null
    }
}
