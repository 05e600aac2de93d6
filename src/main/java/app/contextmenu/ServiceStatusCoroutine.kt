/*
 * Renders a context menu and its item info into a ContextMenuFragment's binding. It first fills
 * the optional additional-info panel, then the list of actionable menu items. A ready text message
 * is shown directly. A retrieve message instead waits for the first speaker state, looks up roles
 * for it, and shows their description and possibly their icon. The fragment's binding is
 * dereferenced with !! throughout, so this must run only while the fragment's view exists.
 */
package app.contextmenu

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import app.browser.ContextMenuItem
import app.browser.ItemInfo
import app.browser.MediaContextMenu
import app.browser.RetrieveMessage
import app.browser.TextMessage
import app.result2.get as getOrNull
import app.ui.StringUtils
import app.ui.truncateToLines
import com.dravovex.streamunlimitedapi.model.ApiRoles
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

// Shows the additional info of a context menu and fills its item list.
class ServiceStatusCoroutine(private val fragment: ContextMenuFragment) :
    suspend (Pair<MediaContextMenu, ItemInfo>) -> Unit {

    override suspend fun invoke(pair: Pair<MediaContextMenu, ItemInfo>) {
        val menu = pair.first
        val info = pair.second
        // Every early exit returns from this labelled block only, so the menu items below are
        // filled whatever happens to the panel.
        run status@{
            val additionalInfo = info.additionalInfo
            if (additionalInfo == null) {
                fragment.binding!!.additionalInfo.visibility = View.GONE
                return@status
            }
            val message = additionalInfo.message
            if (message is TextMessage) {
                val text = message.text.trim()
                val container = fragment.binding!!.additionalInfo
                // Visibility is decided on the trimmed text, so a whitespace-only message hides
                // the panel. The next line reads that decision back.
                container.visibility = if (!text.isBlank()) View.VISIBLE else View.GONE
                if (fragment.binding!!.additionalInfo.visibility == View.VISIBLE) {
                    fragment.binding!!.additionalInfoTitle.text = additionalInfo.title
                    fragment.binding!!.additionalInfoMessage.text = text
                    val messageView = fragment.binding!!.additionalInfoMessage
                    val seeMore = StringUtils.debounced(
                        { _: TextView -> fragment.showAdditionalInfo(additionalInfo) },
                        fragment.viewLifecycleOwner,
                        500L,
                    )
                    // The message is cut to four lines, and the debounced tap opens the full
                    // additional info.
                    messageView.truncateToLines(4, seeMore)
                }
                fragment.binding!!.progressBar.hide()
                return@status
            }
            // A message that is neither kind leaves the panel's visibility and the progress bar
            // untouched.
            if (message !is RetrieveMessage) {
                return@status
            }
            fragment.binding!!.progressBar.show()
            // first() suspends until the speaker state emits once and then stops collecting; the
            // progress bar stays visible meanwhile.
            val result = fragment.sharedViewModel.speakerState
                .map { state -> state.rolesFor(message) }
                .first()
            // A null lookup result gives null roles. Otherwise the roles come from the result's
            // get, cast to ApiRoles?.
            val roles: ApiRoles? = if (result != null) result.getOrNull() as ApiRoles? else null
            val artworkUrl = info.artworkUrl
            // The role icon is used only when the item has no artwork of its own; null and blank
            // URLs both count as missing.
            if (artworkUrl == null || artworkUrl.isBlank()) {
                val artwork = fragment.binding!!.itemArtwork
                StringUtils.loadImage(artwork, roles?.icon)
            }
            // longDescription wins whenever it is non-null; for example, a null longDescription
            // with description " Radio " gives "Radio".
            val description = (roles?.longDescription ?: roles?.description)?.trim()
            val container = fragment.binding!!.additionalInfo
            container.visibility = if (description != null && !description.isBlank()) View.VISIBLE else View.GONE
            if (fragment.binding!!.additionalInfo.visibility == View.VISIBLE && description != null) {
                fragment.binding!!.additionalInfoTitle.text = additionalInfo.title
                // The tag remembers the shown text so it is not truncated again.
                if (fragment.binding!!.additionalInfoMessage.tag != description) {
                    fragment.binding!!.additionalInfoMessage.text = description
                    val messageView = fragment.binding!!.additionalInfoMessage
                    val seeMore = StringUtils.debounced(
                        { _: TextView -> fragment.showAdditionalInfo(additionalInfo, description) },
                        fragment.viewLifecycleOwner,
                        500L,
                    )
                    messageView.truncateToLines(4, seeMore)
                    fragment.binding!!.additionalInfoMessage.tag = description
                }
            }
            fragment.binding!!.progressBar.hide()
        }
        // A fresh layout manager and adapter are set on every call. Only items with a non-null
        // action are listed, and each tap goes to onMenuItemClick.
        fragment.binding!!.menuItems.layoutManager = LinearLayoutManager(fragment.context)
        fragment.binding!!.menuItems.adapter = HeaderAdapter(
            menu.items.filter { it.action != null },
        ) { item: ContextMenuItem -> fragment.onMenuItemClick(item) }
    }
}
