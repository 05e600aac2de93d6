/*
 * Removes a favorite through the airable repository and turns the destructured result into
 * one-time events: a LAST_ITEM error raises the shortcuts event, and an ActionResult outcome posts
 * its message.
 */
package app.dispatch

import app.home.model.ErrorType
import app.home.model.ActionResult as ShortcutSuccess
import app.result2.component1
import app.result2.component2
import com.dravovex.connect.favorites.model.FavoriteItem
import com.dravovex.connect.mediabrowser.OneTimeEvent

internal suspend fun FavoriteActionCoroutine(viewModel: HomeViewModel, favorite: FavoriteItem) {
	val result = viewModel.airableRepository.removeFavoriteItem(favorite)
	val (outcome, error) = result
	if (error == ErrorType.LAST_ITEM) viewModel.shortcutsState.value = OneTimeEvent(true)
	if (outcome is ShortcutSuccess) viewModel.errorState.value = OneTimeEvent(outcome.message)
}
