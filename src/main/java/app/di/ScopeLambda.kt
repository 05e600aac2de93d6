@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.di

import android.net.nsd.NsdManager
import org.koin.core.instance.ScopedInstanceFactory
import org.koin.core.scope.Scope

/**
 * Kind 0 resolves NsdManager on every call. Any other kind closes the scope and returns Unit.
 */
class ScopeLambda(
    private val scope: Scope,
    private val kind: kotlin.Int,
) : Function0<Any?> {
    override fun invoke(): Any? =
        if (kind == 0) {
            scope.get<NsdManager>()
        } else {
            // Closes the scope: notifies callbacks, drops its scoped instances and unregisters it
            scope._koin.logger.debug("|- (-) Scope - id:'${scope.id}'")
            // Callbacks run before the list is cleared, so each sees onScopeClose exactly once.
            scope._callbacks.forEach { it.onScopeClose(scope) }
            scope._callbacks.clear()
            scope.sourceValue = null
            scope._closed = true
            val scopeRegistry = scope._koin.scopeRegistry
            scopeRegistry._koin.instanceRegistry._instances.values
                .filterIsInstance<ScopedInstanceFactory<Any>>()
                .forEach { factory ->
                    factory.beanDefinition.callbacks.onClose?.invoke(factory.values[scope.id])
                    factory.values.remove(scope.id)
                }
            // The scope is unregistered last, after its instances have been dropped.
            scopeRegistry._scopes.remove(scope.id)
            Unit
        }
}
