/*
 * Removes a section shortcut through the remote repository and maps the result to one-time events,
 * flagging a LAST_ITEM error and posting the message of a ShortcutSuccess outcome.
 */
package app.dispatch

import app.browser.Section
import app.shortcuts.ErrorType
import app.shortcuts.ShortcutSuccess
import com.dravovex.connect.mediabrowser.OneTimeEvent

internal suspend fun ShortcutResultCoroutine(viewModel: HomeViewModel, shortcut: Section) {
	val result = viewModel.remoteRepository.removeFavorite(shortcut)
	val (outcome, error) = result
	if (error == ErrorType.LAST_ITEM) viewModel.shortcutsState.value = OneTimeEvent(true)
	if (outcome is ShortcutSuccess) viewModel.errorState.value = OneTimeEvent(outcome.message)
}
