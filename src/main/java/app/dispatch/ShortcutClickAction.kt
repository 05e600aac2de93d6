package app.dispatch

import app.result2.component1
import app.result2.component2
import app.browser.Section
import app.result2.Err
import app.result2.Ok
import app.result2.Result
import com.dravovex.connect.favorites.model.FavoriteItem
import com.dravovex.connect.mediabrowser.OneTimeEvent
import com.dravovex.connect.mediabrowser.model.AirableService
import com.dravovex.connect.remotecontrol.model.SpeakerInputSource
import homemodel.HomeShortcutItem
import homemodel.ShortcutError
import homemodel.ShortcutHandled
import homemodel.ShortcutNavigation
import homemodel.ShortcutResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.firstOrNull

class ShortcutClickAction(
    private val viewModel: HomeViewModel,
    private val item: HomeShortcutItem<*>,
    private val isEditing: Boolean
) {
    @Suppress("UNCHECKED_CAST")
    suspend operator fun invoke(scope: CoroutineScope) {
        // Suspends for the first device value; a null value or a flow that ends empty drops the
        // click.
        val device = viewModel.sourceStates.firstOrNull() ?: return

        // each home section has its own shortcut handler
        val result: Result<ShortcutResult, ShortcutError> = when (viewModel.title.ordinal) {
            // Section 0 has no handler, and the click is reported as handled.
            0 -> Ok(ShortcutHandled)
            1 -> viewModel.favoritesRepositoryUpdater.onShortcutClick(
                device,
                item as HomeShortcutItem<SpeakerInputSource>,
                isEditing
            )
            2 -> viewModel.radioRepository.onShortcutClick(
                device,
                item as HomeShortcutItem<AirableService>,
                isEditing
            )
            // When the repository reports the last item, the click is not dispatched, and
            // LAST_ITEM raises the warning below.
            3 -> if (viewModel.airableRepository.isLastItem(device, isEditing)) {
                Err(ShortcutError.LAST_ITEM)
            } else {
                val shortcut = item as HomeShortcutItem<Any>
                // Outside edit mode, favorites and non-search browse entries are posted as a
                // one-time dialog event instead of going to the repository.
                if (viewModel.opensDialog(shortcut, isEditing)) {
                    viewModel.favoritesState.value = OneTimeEvent(shortcut.content as FavoriteItem)
                    Ok(ShortcutHandled)
                } else {
                    viewModel.airableRepository.onShortcutClick(device, shortcut, isEditing)
                }
            }
            4 -> if (viewModel.remoteRepository.isLastItem(device, isEditing)) {
                Err(ShortcutError.LAST_ITEM)
            } else {
                val shortcut = item as HomeShortcutItem<Any>
                if (viewModel.opensDialog(shortcut, isEditing)) {
                    viewModel.mediaBrowserState.value = OneTimeEvent(shortcut.content as Section)
                    Ok(ShortcutHandled)
                } else {
                    viewModel.remoteRepository.onShortcutClick(device, shortcut, isEditing)
                }
            }
            else -> throw NoWhenBranchMatchedException()
        }

        // Result destructures into (value, error), where exactly one of them is non-null.
        val (value, error) = result
        // The warning is posted as a new event, so it fires again even after an earlier true.
        if (error == ShortcutError.LAST_ITEM) {
            viewModel.shortcutsState.value = OneTimeEvent(true)
        }

        // Navigation targets are posted through errorState, and any other successful value needs
        // no further UI.
        if (value is ShortcutNavigation) {
            viewModel.errorState.value = OneTimeEvent(value.target)
        }
    }
}
