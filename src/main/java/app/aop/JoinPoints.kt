/*
 * Builds AspectJ execution join points and AroundClosure state arrays by hand, so aspects and
 * closures can be driven directly through reflection.
 */
package app.aop

import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

/**
 * Builds, without a weaver, what woven code would: the execution join point of an annotated
 * method and the state array that its AroundClosure carries.
 */
object JoinPoints {
    /** The join point of [type]'s method [name] taking as many arguments as [args], run on [target]. */
    fun execution(type: Class<*>, name: String, target: Any?, vararg args: Any?): JoinPoint {
        // Only the name and the argument count are compared. Among overloads with equal arity,
        // whichever declaredMethods lists first wins, and no match throws NoSuchElementException.
        val method = type.declaredMethods.first { it.name == name && it.parameterTypes.size == args.size }
        // The static part carries the method's modifiers and its parameter, exception and return
        // types. Parameter names are null and the line number is 0.
        val staticPart = Factory(type.name, type).makeMethodSJP(JoinPoint.METHOD_EXECUTION, method.modifiers, name, type,
            method.parameterTypes, null, method.exceptionTypes, method.returnType, 0)
        // target serves as both this and target of the join point, and args become its arguments.
        return Factory.makeJP(staticPart, target, target, args)
    }

    /** A closure's state: the values, some of which may be null, as the Object[] it takes. */
    @Suppress("UNCHECKED_CAST")
    fun state(vararg values: Any?): Array<out Any> = values as Array<out Any>
}
