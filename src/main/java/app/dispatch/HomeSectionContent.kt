/*
 * Draws either a No button or the edit list of the section's shortcuts, chosen by index. Index 0's
 * button clears the media browser event, and index 1's button clears the favourites event. Any
 * other index waits for the view model's shortcuts. It then shows the last-item warning and the
 * favourite dialog that the posted events ask for, above a scrolling column of the items.
 */
package app.dispatch

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle

class HomeSectionContent(
    private val fragment: EditHomeSectionFragment,
    private val index: Int
) {
    @Composable
    fun Content() {
        when (index) {
            0 -> TextButton(
                onClick = HomeActionCallback(fragment, 1)::clearSelection,
                content = NoButtonLabel
            )
            1 -> TextButton(
                onClick = HomeActionCallback(fragment, 3)::clearSelection,
                content = NoButtonLabel
            )
            else -> {
                // The value stays null until the shared flow emits, so nothing is drawn before the
                // first list arrives.
                val shortcuts = fragment.viewModel.shortcuts.collectAsStateWithLifecycle(initialValue = null)
                if (shortcuts.value != null) {
                    val warning = fragment.viewModel.shortcutsState.collectAsState().value
                    // Keying remember on the event calls consume once per posted event rather than
                    // on every recomposition, and any result other than true hides the warning.
                    fragment.showLastItemWarning(
                        remember(warning) { warning.consume() } == true
                    )
                    // A null event passes null, so the dialog is not shown; an event keeps its
                    // favourite for as long as it is posted.
                    val favoriteEvent = fragment.viewModel.favoritesState.collectAsState().value
                    fragment.showFavoriteDialog(remember(favoriteEvent) { favoriteEvent?.consume() })
                    val itemSpacing = 66.dp
                    val items = shortcuts.value!!
                    // The rows scroll where the screen is shorter than the list.
                    Column(Modifier.verticalScroll(rememberScrollState()).padding(16.dp).fillMaxWidth()) {
                        ItemListContent(items, fragment, itemSpacing)
                    }
                }
            }
        }
    }
}
