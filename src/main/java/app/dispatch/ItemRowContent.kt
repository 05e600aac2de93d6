/*
 * Draws one row of the edit list, with the row's title filling the width, then an add icon for
 * hidden rows or a remove icon for shown rows that may be deleted. Tapping either icon runs
 * ItemActionCallback, in mode 1 for add and mode 0 for remove.
 */
package app.dispatch

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import com.dravovex.connect.R
import app.favorites.FavoriteRow
import app.home.resourceString

@Composable
fun ItemRowContent(
    padding: Dp,
    row: FavoriteRow,
    canDelete: Boolean,
    isSelected: Boolean,
    fragment: EditHomeSectionFragment
) {
    val text = resourceString(row.title)
    val isHidden = row.hidden
    // A shown row with canDelete false gets no icon, and a hidden row never gets the remove icon.
    val callback =
        if (!isHidden && canDelete) ItemActionCallback(fragment, row, 0) else null
    val callback2 =
        if (isHidden) ItemActionCallback(fragment, row, 1) else null
    // isSelected picks the cross icon; otherwise the red minus is used.
    val icon =
        if (isSelected) R.drawable.ic_action_cross else R.drawable.ic_action_minus_red

    // The padding argument sets the row's height, not its padding.
    Row(Modifier.fillMaxWidth().height(padding), verticalAlignment = Alignment.CenterVertically) {
        Text(text, Modifier.weight(1f))
        callback2?.let { Image(painterResource(R.drawable.ic_action_plus), stringResource(R.string.home_edit_add), Modifier.clickable(onClick = it)) }
        callback?.let { Image(painterResource(icon), stringResource(R.string.home_edit_remove), Modifier.clickable(onClick = it)) }
    }
}
