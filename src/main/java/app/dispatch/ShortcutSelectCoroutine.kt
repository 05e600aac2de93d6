package app.dispatch

import app.browser.Section
import app.shortcuts.Done
import app.shortcuts.ErrorType
import app.shortcuts.ShortcutSuccess
import app.result2.Err
import app.result2.Ok
import com.dravovex.connect.favorites.model.FavoriteItem
import com.dravovex.connect.mediabrowser.OneTimeEvent
import kotlinx.coroutines.flow.first

internal suspend fun ShortcutSelectCoroutine(viewModel: HomeViewModel, index: Int, slotNumber: Int, disableOnLastFavorite: Boolean) {
	val section = viewModel.awaitSectionData()[index]
	// Returns without posting any event when the first emitted source state is null; this suspends
	// until sourceStates emits.
	val device = viewModel.sourceStates.first() ?: return

	val result = when (viewModel.section) {
		// TV makes no repository call and always reports Done.
		ShortcutsSection.TV -> Ok(Done)
		ShortcutsSection.INPUTS -> viewModel.favoritesRepository.updateInputSources(device, section, slotNumber, disableOnLastFavorite)
		ShortcutsSection.RADIO -> viewModel.radioRepository.updateInputSources(device, section, slotNumber, disableOnLastFavorite)
		// The last-favorite check runs first, so LAST_ITEM wins even when the item could be
		// navigated to.
		ShortcutsSection.AIRABLE -> if (viewModel.airableRepository.isLastFavoriteItem(device, disableOnLastFavorite)) {
			Err(ErrorType.LAST_ITEM)
		} else if (viewModel.isNavigableItem(section, disableOnLastFavorite)) {
			// Throws ClassCastException if a navigable AIRABLE item is not a FavoriteItem.
			viewModel.favoritesState.value = OneTimeEvent(section.item as FavoriteItem)
			Ok(Done)
		} else {
			viewModel.airableRepository.moveFavoriteItem(device, section, slotNumber, disableOnLastFavorite)
		}
		ShortcutsSection.MEDIA -> if (viewModel.remoteRepository.isOnlyVisibleFavorite(device, disableOnLastFavorite)) {
			Err(ErrorType.LAST_ITEM)
		} else if (viewModel.isNavigableItem(section, disableOnLastFavorite)) {
			viewModel.mediaBrowserState.value = OneTimeEvent(section.item as Section)
			Ok(Done)
		} else {
			viewModel.remoteRepository.moveFavorite(device, section, slotNumber, disableOnLastFavorite)
		}
	}

	// The two checks are independent: a LAST_ITEM error raises the shortcuts event, and a
	// ShortcutSuccess outcome posts its message.
	val (outcome, error) = result
	if (error == ErrorType.LAST_ITEM) viewModel.shortcutsState.value = OneTimeEvent(true)
	if (outcome is ShortcutSuccess) viewModel.errorState.value = OneTimeEvent(outcome.message)
}
