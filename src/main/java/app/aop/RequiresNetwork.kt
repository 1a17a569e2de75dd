/*
 * Marker annotation with no members, usable on functions and property getters or setters.
 */
package app.aop

@Target(AnnotationTarget.FUNCTION, AnnotationTarget.PROPERTY_GETTER, AnnotationTarget.PROPERTY_SETTER)
annotation class RequiresNetwork
