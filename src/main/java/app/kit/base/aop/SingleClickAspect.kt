/*
 * Builds a tag from the method's long signature plus its argument values, and compares it with the
 * tag and time of the last call that went through.
 */
package app.kit.base.aop

import android.os.SystemClock
import org.aspectj.lang.ProceedingJoinPoint

/** Behind @SingleClick: drops a call that repeats the last one (same method and arguments) within the interval. */
object SingleClickAspect {
    private const val INTERVAL = 1000L
    private var lastClick = 0L
    private var lastTag: String? = null

    fun aroundJoinPoint(joinPoint: ProceedingJoinPoint) {
        val tag = joinPoint.signature.toLongString() + joinPoint.args.contentToString()
        val now = SystemClock.uptimeMillis()
        // Example: the same tag at 5000 and then 5800 ms is dropped, while at 6000 ms it proceeds.
        // A dropped call does not move the window.
        if (tag == lastTag && now - lastClick < INTERVAL) {
            return
        }
        lastClick = now
        lastTag = tag
        joinPoint.proceed()
    }
}
