/*
 * Around advice for @Log. It logs the declaring class, the method and its arguments, runs the
 * method, logs the elapsed milliseconds, and returns the method's result unchanged.
 */
package app.aop

import app.log.AppLog
import org.aspectj.lang.ProceedingJoinPoint

/** Behind @Log: logs the call with its arguments, runs it, then logs how long it took. */
object LogAspect {
    fun aroundJoinPoint(joinPoint: ProceedingJoinPoint): Any? {
        val signature = joinPoint.signature
        AppLog.log("⇢ %s.%s%s", signature.declaringType.simpleName, signature.name, joinPoint.args.contentToString())
        val start = System.nanoTime()
        // If proceed throws, the exception passes out and no timing line is logged.
        val result = joinPoint.proceed()
        // Integer division gives whole milliseconds, so 2,500,000 ns logs 2ms.
        AppLog.log("⇠ %s [%dms]", signature.name, (System.nanoTime() - start) / 1_000_000)
        return result
    }
}
