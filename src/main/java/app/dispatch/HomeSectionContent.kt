package app.dispatch

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import grid.ShortcutGrid
import homestate.ShortcutsContent
import homestate.ShortcutsEmpty
import homestate.ShortcutsList

class HomeSectionContent(
    private val fragment: HomeFragment,
    private val index: Int
) {
    @Composable
    fun Content() {
        // Index 0 closes the section dialog, and index 1 closes the favorite dialog.
        when (index) {
            0 -> TextButton(
                onClick = HomeActionCallback(fragment, 1)::clearSelection,
                content = HomeDialogButtons.dismissLabel
            )
            1 -> TextButton(
                onClick = HomeActionCallback(fragment, 3)::clearSelection,
                content = HomeDialogButtons.favoriteDismissLabel
            )
            else -> {
                // Nothing is drawn until shortcuts first emits, and collection pauses while the
                // lifecycle is below STARTED.
                val shortcuts = fragment.viewModel.shortcuts.collectAsStateWithLifecycle(initialValue = null)
                if (shortcuts.value != null) {
                    fragment.showLastItemWarning(
                        fragment.viewModel.shortcutsState.collectAsState().value.content == true
                    )
                    // A null event passes null, so the dialog is not shown.
                    val favoriteEvent = fragment.viewModel.favoritesState.collectAsState().value
                    fragment.showFavoriteDialog(favoriteEvent?.content)
                    val sectionEvent = fragment.viewModel.mediaBrowserState.collectAsState().value
                    fragment.showSectionDialog(sectionEvent?.content)
                    val itemSpacing = 66.dp
                    // This is non-null because of the check above.
                    val state = shortcuts.value!!
                    val items = when (state) {
                        is ShortcutsEmpty -> emptyList()
                        is ShortcutsList -> state.items
                        is ShortcutsContent -> state.content.items
                    }
                    ShortcutGrid(Modifier.padding(16.dp).fillMaxWidth()) {
                        ShortcutGridContent(items, fragment, itemSpacing, state).Content()
                    }
                }
            }
        }
    }
}
