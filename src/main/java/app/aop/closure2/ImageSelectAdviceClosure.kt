/*
 * AroundClosure that calls ImageSelectAspect.startAroundAdvice with the state captured when it was
 * built. The args passed to run are not read.
 */
package app.aop.closure2

import com.lemon.base.BaseActivity
import com.lemon.playlet.ui.activity.ImageSelectActivity

import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure
import org.aspectj.runtime.internal.Conversions

/**
 * Calls startAroundAdvice with state in order: aspect, activity, boxed int, callback, join point.
 * The result is always null.
 */
class ImageSelectAdviceClosure(args: Array<out Any>) : AroundClosure(args) {
    override fun run(args: Array<out Any>): Any? {
        // Slot 2 is unboxed by Conversions.intValue: null becomes 0, any Number is truncated to an
        // Int, and any other type throws ClassCastException.
        ImageSelectActivity.ImageSelectAspect.startAroundAdvice(state[0] as ImageSelectActivity.ImageSelectAspect?,
            state[1] as BaseActivity?,
            Conversions.intValue(state[2]),
            state[3] as ImageSelectActivity.ImageSelectCallback?,
            state[4] as JoinPoint?)
        return null
    }
}
