/*
 * Turns a fixed value into a Koin definition function, so that every call returns that same value,
 * whatever the scope or parameters.
 */
package app.speaker5

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class ConstantDefinition<T : Any>(
    private val value: T,
    private val kind: Int,
) : (Scope, ParametersHolder) -> T {

    fun provide(scope: Scope, params: ParametersHolder): T {
        return value
    }

    override fun invoke(scope: Scope, params: ParametersHolder): T {
        return provide(scope, params)
    }
}
