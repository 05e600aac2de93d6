package app.di

import android.net.nsd.NsdManager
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
            // Closes the scope: its callbacks run, its scoped instances are dropped and it is
            // unregistered.
            scope.close()
            Unit
        }
}
