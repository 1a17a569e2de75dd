package app.aop

/** The call runs only once these permissions are granted; they are requested first (PermissionsAspect). */
@Target(AnnotationTarget.FUNCTION)
annotation class NeedPermissions(vararg val value: String)
