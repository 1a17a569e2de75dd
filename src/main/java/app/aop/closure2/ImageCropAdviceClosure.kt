/*
 * AroundClosure that calls ImageCropAspect.startAroundAdvice with the state captured at
 * construction. run's own args go unused, and it returns null.
 */
package app.aop.closure2

import com.lemon.base.BaseActivity
import com.lemon.playlet.ui.activity.ImageCropActivity

import java.io.File

import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure
import org.aspectj.runtime.internal.Conversions

/**
 * Calls startAroundAdvice with seven state slots: aspect, activity, file, two boxed ints,
 * callback, join point. Reordering the slots breaks the casts.
 */
class ImageCropAdviceClosure(args: Array<out Any>) : AroundClosure(args) {
    override fun run(args: Array<out Any>): Any? {
        // Slots 3 and 4 go through Conversions.intValue, which takes any Number and reads null as
        // 0. A missing int therefore arrives as 0 rather than failing.
        ImageCropActivity.ImageCropAspect.startAroundAdvice(state[0] as ImageCropActivity.ImageCropAspect?,
            state[1] as BaseActivity?,
            state[2] as File?,
            Conversions.intValue(state[3]),
            Conversions.intValue(state[4]),
            state[5] as ImageCropActivity.ImageCropCallback?,
            state[6] as JoinPoint?)
        return null
    }
}
