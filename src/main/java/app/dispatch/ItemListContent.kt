package app.dispatch

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.dravovex.connect.favorites.model.FavoriteItem
import app.favorites.FavoriteRow
import app.browser.ErrorBrowser
import app.browser.Section
import app.browser.UpnpSearchSection

/**
 * Body of the edit list: the rows, the shown ones first and, under the hidden section's title, the
 * hidden ones.
 */
@Composable
fun ItemListContent(
    items: List<FavoriteRow>,
    fragment: EditHomeSectionFragment,
    spacing: Dp,
) {
    Column(Modifier.padding(start = 5.dp, end = 5.dp, bottom = 16.dp)) {
        items.forEachIndexed { index, item ->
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
            // The hidden rows follow the title of the hidden section.
            if (item.hidden && items.getOrNull(index - 1)?.hidden != true) HiddenSectionContent()
            // The local isHidden is passed to the row's canDelete, and isItem is passed to its
            // isSelected.
            ItemRowContent(spacing, item, isHidden, isItem, fragment)
        }
    }
}
