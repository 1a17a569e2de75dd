/*
 * AroundClosure for CameraLauncher's start body. run passes the five slots captured at
 * construction to startAroundBody and never reads its own args.
 */
package app.aop.closure2

import com.lemon.base.BaseActivity
import com.lemon.playlet.ui.activity.CameraActivity

import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure
import org.aspectj.runtime.internal.Conversions

/**
 * Calls startAroundBody with state in order: launcher, activity, boxed boolean, listener, join
 * point. The boolean is unboxed through Conversions.
 */
class CameraBodyClosure(args: Array<out Any>) : AroundClosure(args) {
    override fun run(args: Array<out Any>): Any? {
        // Slot 2 must hold a Boolean or null, which is read as false. Any other type makes
        // Conversions throw ClassCastException before the call.
        CameraActivity.CameraLauncher.startAroundBody(state[0] as CameraActivity.CameraLauncher?,
            state[1] as BaseActivity?,
            Conversions.booleanValue(state[2]),
            state[3] as CameraActivity.OnCameraListener?,
            state[4] as JoinPoint?)
        return null
    }
}
