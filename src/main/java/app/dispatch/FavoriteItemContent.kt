/*
 * Renders a favorite's removal UI in one of two modes. Mode 0 is a confirm button that passes the
 * item to the view model's onItemSelected. Any other mode is an alert dialog whose confirm button
 * reuses this class in mode 0, and dismissing the dialog clears the selection.
 */
package app.dispatch

import androidx.compose.material.AlertDialog
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.dravovex.connect.R
import com.dravovex.connect.favorites.model.FavoriteItem

class FavoriteItemContent(
    val fragment: EditHomeSectionFragment,
    val item: FavoriteItem,
    val mode: Int
) {

    @Composable
    fun Content() {
        // Only 0 picks the button, so mode 1 and every other value show the dialog.
        when (mode) {
            0 -> TextButton(onClick = { fragment.viewModel.onItemSelected(item) }, content = YesButtonLabel)

            // The item is passed to both the nested button and the text, so they always refer to
            // the same favorite.
            else -> AlertDialog(
                onDismissRequest = HomeActionCallback(fragment, 2)::clearSelection,
                confirmButton = { FavoriteItemContent(fragment, item, 0).Content() },
                dismissButton = { HomeSectionContent(fragment, 1).Content() },
                text = { Text(stringResource(R.string.home_radio_and_podcasts_remove_dialog_message, item.title)) },
            )
        }
    }
}
