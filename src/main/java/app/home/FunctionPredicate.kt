/*
 * Adapts a Kotlin function taking a nullable value to a java.util.function.Predicate by passing
 * each test call to it.
 */
package app.home

import java.util.function.Predicate

class FunctionPredicate<T>(private val function: (T?) -> Boolean) : Predicate<T?> {
    override fun test(t: T?): Boolean {
        return function(t)
    }
}
