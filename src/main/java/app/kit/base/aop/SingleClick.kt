package app.kit.base.aop

/** A second click on the same view within a short interval is dropped (SingleClickAspect). */
@Target(AnnotationTarget.FUNCTION)
annotation class SingleClick
