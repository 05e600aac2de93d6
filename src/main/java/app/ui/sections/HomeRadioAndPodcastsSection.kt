/*
 * Shows the radio and podcasts section through the shared home tile section. It keeps only the
 * FavoriteRow items and passes the tile callbacks on unchanged. A tap on the title calls
 * onMoreClick with Unit.
 */
package app.ui.sections

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.favorites.FavoriteRow
import app.home.HomeSectionTiles
import com.dravovex.connect.R

/**
 * The radio and podcasts section: its shortcuts and favourites as tiles; the title opens more.
 */
@Composable
fun HomeRadioAndPodcastsSection(
    modifier: Modifier,
    expanded: Boolean,
    items: List<*>,
    count: Int,
    onItemClick: (FavoriteRow) -> Unit,
    onMoreClick: (Unit) -> Unit,
    onAdd: (() -> Unit)?,
    onMoveUp: (() -> Unit)?,
    onRemove: (() -> Unit)?,
    onEdit: (() -> Unit)? = null,
) {
    // filterIsInstance drops every item that is not a FavoriteRow, so a list holding none shows no
    // tiles.
    HomeSectionTiles(
        stringResource(R.string.home_radio_and_podcasts),
        items.filterIsInstance<FavoriteRow>(),
        onItemClick, onAdd, onMoveUp, onRemove,
        onTitleClick = { onMoreClick(Unit) },
        onEdit = onEdit,
    )
}
