/*
 * AroundClosure that forwards its captured state to ImagePreviewAspect.startAroundBody when run,
 * ignoring the args that run receives, and returns null.
 */
package app.aop.closure2

import android.content.Context

import com.lemon.playlet.ui.activity.ImagePreviewActivity

import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure
import org.aspectj.runtime.internal.Conversions

/**
 * Calls startAroundBody with state in order: aspect, context, list, boxed int, join point. The
 * list's element type goes unchecked.
 */
class ImagePreviewBodyClosure(args: Array<out Any>) : AroundClosure(args) {
    override fun run(args: Array<out Any>): Any? {
        // The cast to List<*> checks only that slot 2 is a List, so a wrong element shows up only
        // where elements are read. A null slot 3 reaches the call as 0.
        ImagePreviewActivity.ImagePreviewAspect.startAroundBody(state[0] as ImagePreviewActivity.ImagePreviewAspect?,
            state[1] as Context?,
            state[2] as List<*>?,
            Conversions.intValue(state[3]),
            state[4] as JoinPoint?)
        return null
    }
}
