/*
 * Suspend function object that asks the fragment's view model to load an action for a context item
 * and passes the result to BrowserResultHandler.
 */
package com.dravovex.connect.mediabrowser

import browsing.ContextAction
import browsing.ContextItem
import kotlinx.coroutines.CoroutineScope

internal class ContextMenuRolesLambda(
    private val fragment: ContextMenuDialogFragment,
    private val action: ContextAction,
    private val item: ContextItem,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val result = fragment.viewModel.loadAction(action, item)
        BrowserResultHandler.handle(result, fragment)
    }
}
