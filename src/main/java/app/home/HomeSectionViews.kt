package app.home

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.favorites.FavoriteRow
import app.media.ParcelableResource
import app.media.Resource
import app.media.Text as TextValue
import com.dravovex.connect.R

/**
 * The text a resource stands for: a string resource or a literal.
 */
@Composable
fun resourceString(resource: ParcelableResource?): String = when (resource) {
    is Resource -> stringResource(resource.value)
    is TextValue -> resource.value
    else -> ""
}

/**
 * A section of the home list: its title, its tiles and, in edit mode, the section's edit actions;
 * [onEdit] opens the editor of the section's items.
 */
@Composable
fun HomeSectionTiles(
    title: String,
    items: List<FavoriteRow>,
    onItemClick: ((FavoriteRow) -> Unit)?,
    onAdd: (() -> Unit)? = null,
    onMoveUp: (() -> Unit)? = null,
    onRemove: (() -> Unit)? = null,
    onTitleClick: (() -> Unit)? = null,
    onEdit: (() -> Unit)? = null,
) {
    Column(Modifier.padding(8.dp)) {
        Text(title, if (onTitleClick != null) Modifier.clickable { onTitleClick() } else Modifier)
        Row {
            onAdd?.let { Text(stringResource(R.string.home_edit_add), Modifier.padding(4.dp).clickable { it() }) }
            onMoveUp?.let { Text(stringResource(R.string.home_edit_move_up), Modifier.padding(4.dp).clickable { it() }) }
            onRemove?.let { Text(stringResource(R.string.home_edit_remove), Modifier.padding(4.dp).clickable { it() }) }
            onEdit?.let { Text(stringResource(R.string.home_edit_items), Modifier.padding(4.dp).clickable { it() }) }
        }
        items.filterNot { it.hidden }.forEach { row ->
            val label = resourceString(row.title)
            Text(label, if (onItemClick != null) Modifier.padding(4.dp).clickable { onItemClick(row) } else Modifier.padding(4.dp))
        }
    }
}

/**
 * The remote section: the speaker's input sources; a tap switches to one. Hidden, edit mode offers
 * only to add it back.
 */
@Composable
fun RemoteSection(state: RemoteSectionState, editable: Boolean, count: Int, holder: ComposeViewHolderSecondary, hidden: Boolean, viewModel: HomeViewModel) {
    HomeSectionTiles(
        stringResource(R.string.home_remote),
        state.sources,
        viewModel::onRemoteItemClicked,
        onAdd = if (editable && hidden) ({ viewModel.showSectionHidden(ServiceType.REMOTE, false) }) else null,
        onMoveUp = if (editable && !hidden) ({ viewModel.moveSectionUp(ServiceType.REMOTE) }) else null,
        onRemove = if (editable && !hidden) ({ viewModel.removeSection(ServiceType.REMOTE) }) else null,
        onEdit = if (editable && !hidden) ({ viewModel.editSection(ServiceType.REMOTE) }) else null,
    )
}

/**
 * The KEF and Sounds of Life section; a tap opens it.
 */
@Composable
fun WebViewContent(showPromo: Boolean, open: () -> Unit, holder: WebUrlViewHolder, editable: Boolean, hidden: Boolean, viewModel: HomeViewModel) {
    HomeSectionTiles(
        stringResource(R.string.home_kef_and_sol),
        emptyList(),
        null,
        onAdd = if (editable && hidden) ({ viewModel.showSectionHidden(ServiceType.SOUNDS_OF_LIFE, false) }) else null,
        onRemove = if (editable && !hidden) ({ viewModel.showSectionHidden(ServiceType.SOUNDS_OF_LIFE, true) }) else null,
        onTitleClick = if (showPromo) open else null,
    )
}
