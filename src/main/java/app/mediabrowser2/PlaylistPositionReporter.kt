package app.mediabrowser2

import app.browse.BrowserRowCallback
import com.dravovex.connect.mediabrowser.BrowserItemInteractor
import com.dravovex.connect.mediabrowser.ListItem
import com.dravovex.connect.mediabrowser.RolesUtils
import com.dravovex.connect.mediabrowser.ScreenContent
import playback.source.PagedPlaylistSource
import kotlin.math.min
import kotlin.random.Random

/**
 * Picks which item to hand to the row callback as a playlist source. Assumes target implements
 * BrowserRowCallback; otherwise the cast throws ClassCastException.
 */
internal class PlaylistPositionReporter(
    private val media: ListItem.Media,
    private val itemList: ScreenContent?,
    private val target: BrowserItemInteractor
) : () -> Unit {

    override fun invoke() {
        // Only items in the first 20 positions get a random pick; later items always play
        // themselves.
        if (media.position < 20) {
            // Up to five attempts to pick a random playable item from the start of the list
            var playable: ListItem.Media? = null
            for (r in 1..5) {
                // Random index is below min(19, total): total 50 gives 0..18, total 5 gives 0..4.
                // A null or zero total makes the bound 0, so the pick is skipped. A null itemList skips
                // the call, leaving item null.
                val bound = min(20 - 1, itemList?.total ?: 0)
                val item = if (bound > 0) itemList?.itemAt(index = Random.nextInt(bound), false) else null
                if (item is ListItem.Media ) {
                    playable = item
                    if (!RolesUtils.isNotPlayable(playable.apiRow)) {
                        break
                    }
                }
                // Reached on every failed attempt, so a media item that is not playable is never
                // kept.
                playable = null
            }
            // When all five attempts fail, the tapped item is used instead.
            if (playable != null) {
                (target as BrowserRowCallback).onItemSelected(
                    PagedPlaylistSource(
                        playable.containerRoles,
                        playable.apiRow,
                        playable.position,
                        playable.totalRowsCount,
                        true
                    )
                )
            } else {
                (target as BrowserRowCallback).onItemSelected(
                    PagedPlaylistSource(
                        media.containerRoles,
                        media.apiRow,
                        media.position,
                        media.totalRowsCount,
                        true
                    )
                )
            }
        } else {
            (target as BrowserRowCallback).onItemSelected(
                PagedPlaylistSource(
                    media.containerRoles,
                    media.apiRow,
                    media.position,
                    media.totalRowsCount,
                    true
                )
            )
        }
    }
}
