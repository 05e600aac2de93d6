package app.ui.helpers2

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.favorites.FavoriteRow
import app.home.HomeSectionTiles
import app.home.resourceString
import app.media.ParcelableResource

/**
 * A home music section: the services or servers it offers as tiles; [onItemClick], where given,
 * takes a tile's tap, else [onClick].
 */
@Composable
fun ServiceSelector(
    modifier: Modifier,
    expanded: Boolean,
    title: ParcelableResource,
    expandHint: String,
    items: List<*>,
    count: Int,
    onClick: (FavoriteRow) -> Unit,
    onItemClick: ((FavoriteRow) -> Unit)?,
    onAdd: (() -> Unit)?,
    onMoveUp: (() -> Unit)?,
    onRemove: (() -> Unit)?,
    onEdit: (() -> Unit)? = null,
) {
    HomeSectionTiles(resourceString(title), items.filterIsInstance<FavoriteRow>(), onItemClick ?: onClick, onAdd, onMoveUp, onRemove, onEdit = onEdit)
}
