package app.dispatch

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewModelScope
import com.dravovex.connect.R
import com.dravovex.connect.favorites.model.FavoriteItem
import app.collections.util.AppHelpers
import app.favorites.FavoriteRow
import app.browser.ErrorBrowser
import app.browser.Section
import app.browser.UpnpSearchSection
import kotlinx.coroutines.launch

/**
 * Body of the edit list: a column with a drag-and-drop hint caption above a reorderable list built
 * from the rows, the shown ones first and, under the hidden section's title, the hidden ones.
 */
@Composable
fun ItemListContent(
    items: List<FavoriteRow>,
    fragment: EditHomeSectionFragment,
    spacing: Dp,
) {
    Column {
        Text(
            stringResource(R.string.home_screen_drag_and_drop_hint),
            Modifier.padding(top = 16.dp).align(Alignment.CenterHorizontally),
            style = MaterialTheme.typography.caption,
        )
        val modifier = Modifier.padding(start = 5.dp, end = 5.dp, bottom = 16.dp)
        val viewModel = fragment.viewModel
        // A drop moves the item through its section's repository; past the divider it is hidden.
        val onMove = { from: Int, to: Int, pastDivider: Boolean ->
            viewModel.viewModelScope.launch { ShortcutSelectCoroutine(viewModel, from, to, !pastDivider) }
            Unit
        }
        val editItems = items.map { item ->
            val key = item.data
            // isItem is true for every FavoriteItem key. It is also true for an ErrorBrowser
            // key whose path is not the search path. It is false for everything else.
            val isItem = if (key is FavoriteItem) {
                true
            } else if (key is ErrorBrowser) {
                key.path != UpnpSearchSection.path
            } else {
                false
            }
            // This is false only for a Section whose path equals the search path. Any other
            // key, including keys that are not a Section, gives true.
            val isHidden = key !is Section || key.path != UpnpSearchSection.path
            // The local isHidden is passed to the row's canDelete, and isItem is passed to its
            // isSelected.
            EditItem(key ?: item, isItem, item.hidden) { ItemRowContent(spacing, item, isHidden, isItem, fragment) }
        }
        AppHelpers.ReorderableList(modifier, markerThickness = 1f, onMove = onMove, items = EditGridContent(editItems), divider = HiddenSectionContent)
    }
}
