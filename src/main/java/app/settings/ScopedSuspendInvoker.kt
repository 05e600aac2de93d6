/*
 * Calling it with a scope runs the wrapped suspend function on an ItemCreator built from the held
 * ItemAction and that scope's coroutine context.
 */
package app.settings

import kotlinx.coroutines.CoroutineScope

class ScopedSuspendInvoker(
    private val delegate: suspend (s: ItemCreator) -> Unit,
    private val sourceHolder: ItemAction,
) {

    suspend operator fun invoke(scope: CoroutineScope) {
        delegate(ItemCreator(sourceHolder, scope.coroutineContext))
    }
}
