/*
 * Handles a click on a home shortcut. It takes the current device, hands the item to the handler
 * for the section, and turns the result into view model events. A LAST_ITEM error posts the
 * last-item warning, and a ShortcutNavigation value posts its message to errorState. A click that
 * opens a dialog only posts the favourite for that dialog.
 */
package app.dispatch

import app.result2.component1
import app.result2.component2
import app.result2.Err
import app.result2.Ok
import app.result2.Result
import com.dravovex.connect.favorites.model.FavoriteItem
import com.dravovex.connect.mediabrowser.OneTimeEvent
import app.favorites.FavoriteRow as HomeShortcutItem
import app.home.model.ErrorType as ShortcutError
import app.home.model.EditSuccess.Success as ShortcutHandled
import app.home.model.ActionResult as ShortcutNavigation
import app.home.model.EditSuccess as ShortcutResult
import home.HomeSectionId
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.firstOrNull

class ShortcutClickAction(
    private val viewModel: HomeViewModel,
    private val item: HomeShortcutItem,
    private val isEditing: Boolean
) {
    @Suppress("UNCHECKED_CAST")
    suspend operator fun invoke(scope: CoroutineScope) {
        // firstOrNull takes the first value of the device flow, so a null device or an empty flow
        // ends the click with no effect.
        val device = viewModel.sourceStates.firstOrNull() ?: return

        // each home section has its own shortcut handler
        val result: Result<ShortcutResult, ShortcutError> = when (viewModel.title) {
            // These sections have no handler here, and the click is reported as handled.
            HomeSectionId.SOUNDS_OF_LIFE, HomeSectionId.MUSIC_ON_YOUR_NETWORK -> Ok(ShortcutHandled)
            HomeSectionId.REMOTE -> viewModel.favoritesRepositoryUpdater.removeInputSource(
                device,
                item,
                isEditing
            )
            HomeSectionId.MUSIC_IN_THE_CLOUD -> viewModel.radioRepository.updateCloudMusicService(
                item,
                device,
                isEditing
            )
            // The radio and podcasts section checks for the last favourite first and reports
            // LAST_ITEM instead of editing it.
            HomeSectionId.RADIO_AND_PODCASTS -> if (viewModel.airableRepository.isLastFavoriteItem(device, isEditing)) {
                Err(ShortcutError.LAST_ITEM)
            } else {
                val shortcut = item
                // When opensDialog holds, the favourite is posted to favoritesState for its
                // dialog, and the click counts as handled.
                if (viewModel.opensDialog(shortcut, isEditing)) {
                    viewModel.favoritesState.value = OneTimeEvent(shortcut.data as FavoriteItem)
                    Ok(ShortcutHandled)
                } else {
                    viewModel.airableRepository.updateFavoriteItem(device, shortcut, isEditing)
                }
            }
        }

        // component1 and component2 from app.result2 split the result into its success value and
        // its error.
        val (value, error) = result
        if (error == ShortcutError.LAST_ITEM) {
            viewModel.shortcutsState.value = OneTimeEvent(true)
        }

        // Messages are posted through errorState, and any other successful value needs no
        // further UI.
        if (value is ShortcutNavigation) {
            viewModel.errorState.value = OneTimeEvent(value.message)
        }
    }
}
