/*
 * Routes a clicked home-screen item to the view model by a fixed kind number chosen when the
 * handler is made. Kinds 0 and 1 pass a section or browser entry to onKefMediaServiceReady, kind 2
 * opens a favorite, and any other kind switches input source. The last two run in viewModelScope.
 */
package app.home

import androidx.lifecycle.viewModelScope
import com.dravovex.connect.favorites.model.FavoriteItem
import inputsource.ContentKey
import homemodel.FavoriteRow
import kotlinx.coroutines.launch
import app.browser.BrowserEntry
import app.browser.Section
import mediaservice.SimpleSection

class MediaEventHandler(
    val viewModel: MediaBrowserViewModel,
    val kind: Int,
) : (Any?) -> Unit {
    override fun invoke(input: Any?) {
        // The cast in each branch must match the kind; a wrong input type throws
        // ClassCastException.
        when (kind) {
            0 -> {
                val section = input as Section
                // Only the id and title survive, copied into a new SimpleSection.
                viewModel.onKefMediaServiceReady(SimpleSection(section.id, section.title))
            }
            1 -> {
                val browserEntry = input as BrowserEntry
                viewModel.onKefMediaServiceReady(browserEntry)
            }
            2 -> {
                val row = input as FavoriteRow
                val originalItem = row.item

                // Rows whose item is not a FavoriteItem are ignored.
                when (originalItem) {
                    is FavoriteItem -> viewModel.viewModelScope.launch {
                        FavoriteItemClickAction(viewModel, originalItem).run()
                    }
                }
            }
            else -> {
                val contentKey = input as ContentKey
                viewModel.viewModelScope.launch {
                    InputSourceSwitcher(
                        viewModel,
                        contentKey
                    ).run()
                }
            }
        }
    }
}
