package app.aop

/** The call is logged with its arguments and how long it took (LogAspect). */
@Target(AnnotationTarget.FUNCTION)
annotation class Log
