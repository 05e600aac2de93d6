/*
 * Moves the section at the given index into a shortcut slot on the current device, choosing the
 * repository by the view model's title, then maps the result to one-time events. The radio branch
 * checks the last-item rule first, and it may open a dialog instead of moving.
 */
package app.dispatch

import app.home.model.EditSuccess.Success as Done
import app.home.model.ErrorType
import app.home.model.ActionResult as ShortcutSuccess
import app.result2.Err
import app.result2.Ok
import app.result2.component1
import app.result2.component2
import com.dravovex.connect.favorites.model.FavoriteItem
import com.dravovex.connect.mediabrowser.OneTimeEvent
import home.HomeSectionId as ShortcutsSection
import kotlinx.coroutines.flow.first

internal suspend fun ShortcutSelectCoroutine(viewModel: HomeViewModel, index: Int, slotNumber: Int, disableOnLastFavorite: Boolean) {
	val section = viewModel.awaitSectionData()[index]
	// first() reads only the current value; a null device ends the call before any repository call
	// or event.
	val device = viewModel.sourceStates.first() ?: return

	val result = when (viewModel.title) {
		// KEF and Sounds of Life and the network's servers make no repository call and report Done.
		ShortcutsSection.SOUNDS_OF_LIFE, ShortcutsSection.MUSIC_ON_YOUR_NETWORK -> Ok(Done)
		ShortcutsSection.REMOTE -> viewModel.favoritesRepositoryUpdater.updateInputSources(device, section, slotNumber, disableOnLastFavorite)
		ShortcutsSection.MUSIC_IN_THE_CLOUD -> viewModel.radioRepository.updateInputSources(device, section, slotNumber, disableOnLastFavorite)
		// When isLastFavoriteItem returns true, the result is Err(LAST_ITEM) and no move is tried,
		// so the shortcuts event fires below.
		ShortcutsSection.RADIO_AND_PODCASTS -> if (viewModel.airableRepository.isLastFavoriteItem(device, disableOnLastFavorite)) {
			Err(ErrorType.LAST_ITEM)
		} else if (viewModel.opensDialog(section, disableOnLastFavorite)) {
			// Throws ClassCastException if a navigable radio item is not a FavoriteItem.
			viewModel.favoritesState.value = OneTimeEvent(section.data as FavoriteItem)
			Ok(Done)
		} else {
			viewModel.airableRepository.moveFavoriteItem(device, section, slotNumber, disableOnLastFavorite)
		}
	}

	val (outcome, error) = result
	// The two checks are independent, so a single result could post both events.
	if (error == ErrorType.LAST_ITEM) viewModel.shortcutsState.value = OneTimeEvent(true)
	if (outcome is ShortcutSuccess) viewModel.errorState.value = OneTimeEvent(outcome.message)
}
