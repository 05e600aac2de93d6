/*
 * Turns values from many upstream flows into what their subscribers need and forwards them to
 * delegate, using one transformation picked by the integer kind fixed when the collector is built.
 * Each branch casts the incoming value to the type its kind expects, so a value of another type
 * throws ClassCastException. Most kinds emit exactly once per value, but kinds 14, 15 and 18 drop
 * some values. Kind 0 goes through emitOptionalSource, and any kind not matched, such as 29 or a
 * negative number, uses the final else branch.
 */
package app.browse

import app.audio.MusicQuality
import app.audio.MusicService
import app.audio.PlaybackStatus
import app.audio.PlayerState
import browser.BrowseResult
import browser.MenuAction
import browser.MenuItemAction
import browser.PlayQueueAction
import app.browser.SearchMenu
import com.dravovex.connect.R
import com.dravovex.connect.favorites.model.FavoriteItem
import com.dravovex.connect.mediabrowser.ScreenContent
import com.dravovex.streamunlimitedapi.model.ApiEvent
import com.dravovex.streamunlimitedapi.model.ApiImage
import com.dravovex.streamunlimitedapi.model.ApiImages
import com.dravovex.streamunlimitedapi.model.allNullApiRoles
import com.dravovex.streamunlimitedapi.model.base.ApiId
import com.dravovex.streamunlimitedapi.model.base.ApiPath
import favorites.FavoritesSource
import inputsource.InputEvent
import kotlinx.coroutines.flow.FlowCollector
import logging.Logger
import app.player.PlaybackController
import app.playqueue2.PlayQueueCache
import app.speaker5.SpeakerConnection
import app.speaker5.SpeakerState
import app.speakers.Speakers
import app.collections.util.AppHelpers
import java.util.Optional

class MediaStateFunction(@JvmField val delegate: FlowCollector<Any?>, @JvmField val kind: Int) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> emitOptionalSource(value)
            // Kinds 5 and 9 repeat this mapping: true gives a PlayQueueAction, and false gives a
            // plain menu item action for the play queue id.
            1 -> delegate.emit(if (value as Boolean) PlayQueueAction() else MenuItemAction(R.id.menu_item_playqueue))
            2 -> delegate.emit(listOf(value as MenuAction))
            3 -> {
                val favorites = value as List<FavoriteItem>
                val count = favorites.size
                // The same role-less value serves as the screen's root roles, with every role
                // null.
                val rootRoles = allNullApiRoles()
                // Position in the list -> (roles of the favorite, not playing)
                val items = favorites.mapIndexed { index, item ->
                    val id = ApiId.Airable.create(item.id) ?: ApiId.Plain(item.id)
                    val path = ApiPath(item.path)
                    val title = item.title
                    // Url of the thumbnail with the largest area
                    val largestUrl = item.thumbnails.maxByOrNull { it.width * it.height }?.url
                    val images = item.thumbnails.map { ApiImage(it.height, it.width, it.url) }
                    // Roles are filled by position with the title, the largest thumbnail URL, the
                    // images, the path and the id, and all other roles are null. The largest URL
                    // is null when there are no thumbnails. A 100x100 thumbnail (area 10000) beats
                    // a 200x40 one (area 8000).
                    val roles = allNullApiRoles(
                        title, null, largestUrl, ApiImages(images),
                        null, null, null, null, null, null, null, null, null, null, null, null, null, null,
                        path,
                        null, null, null, null, null, null, null, null, null, null, null,
                        id,
                        null, null
                    )
                    // Keys are list positions, so three favorites give keys 0, 1 and 2, each
                    // marked not playing.
                    index to (roles to false)
                }.toMap()
                delegate.emit(ScreenContent(count, rootRoles, items, FavoritesSource, null))
            }
            // A null cache and an empty item list both give false.
            4 -> delegate.emit((value as PlayQueueCache?)?.items?.isNotEmpty() == true)
            5 -> delegate.emit(if (value as Boolean) PlayQueueAction() else MenuItemAction(R.id.menu_item_playqueue))
            6 -> delegate.emit(listOf(value as MenuAction))
            7 -> delegate.emit((value as SpeakerConnection?)?.getCache())
            // A null at any step of the chain emits null.
            8 -> delegate.emit(AppHelpers.asHolderOrNull(value as SpeakerState)?.speakerConnection?.getCache())
            9 -> delegate.emit(if (value as Boolean) PlayQueueAction() else MenuItemAction(R.id.menu_item_playqueue))
            10 -> delegate.emit(listOf(value as MenuAction))
            11 -> {
                // Only the arrival of an event matters, not its content
                value as ApiEvent
                // Emits one Unit per event.
                delegate.emit(Unit)
            }
            12 -> delegate.emit((value as SpeakerConnection?)?.getNetworkState())
            // Only the second element of the pair is forwarded.
            13 -> delegate.emit((value as Pair<*, *>).second as Speakers)
            14 -> {
                // Empty lists are dropped and nothing is emitted.
                if (!(value as List<*>).isEmpty()) {
                    delegate.emit(value)
                }
            }
            15 -> {
                // Only true passes, and false is dropped.
                if (value as Boolean) {
                    delegate.emit(value)
                }
            }
            // Kinds 16 and 17 both emit true when the Optional is empty.
            16 -> delegate.emit(!(value as Optional<*>).isPresent)
            17 -> delegate.emit(!(value as Optional<*>).isPresent)
            18 -> {
                if ((value as Optional<*>).isPresent) {
                    delegate.emit(value)
                }
            }
            // A present controller becomes its state, and an empty Optional stays empty.
            19 -> delegate.emit((value as Optional<PlaybackController>).map { it.getState() })
            // An empty Optional throws NoSuchElementException here.
            20 -> delegate.emit((value as Optional<*>).get())
            21 -> {
                val pair = value as Pair<*, *>
                val state = pair.first as PlayerState
                val index = (pair.second as Number).toInt()
                // A negative index or a transitioning state gives null. For example, a paused
                // state with index -1 emits null.
                delegate.emit(if (state.playbackState != PlaybackStatus.TRANSITIONING && index >= 0) state else null)
            }
            22 -> {
                val state = value as PlayerState?
                var quality: MusicQuality? = null
                if (state != null) {
                    quality = state.musicQuality
                    // The three MQA qualities are kept whatever the service is.
                    if (quality != null && quality != MusicQuality.MQA && quality != MusicQuality.MQA_CORE && quality != MusicQuality.MQA_STUDIO) {
                        val service = state.musicService
                        // FLAC is only shown for Deezer and Qobuz, MP3 only for Qobuz
                        if (service == null || !((quality == MusicQuality.FLAC && (service == MusicService.DEEZER || service == MusicService.QOBUZ)) || (quality == MusicQuality.MP3 && service == MusicService.QOBUZ))) {
                            quality = null
                        }
                    }
                    // Covers no quality reported and a quality cleared above. For example, FLAC on
                    // a service other than Deezer or Qobuz with isHires true becomes HI_RES, and
                    // otherwise null.
                    if (quality == null) {
                        quality = if (state.isHires == true) MusicQuality.HI_RES else null
                    }
                }
                // A null state emits null.
                delegate.emit(quality)
            }
            // Emits 0 when the cache or its item list is null.
            23 -> delegate.emit(((value as PlayQueueCache?)?.items?.size) ?: 0)
            24 -> delegate.emit((value as InputEvent).contentKey)
            25 -> delegate.emit(value != null)
            26 -> delegate.emit((value as SpeakerConnection?)?.getPlayer())
            // A null cache or item list gives an empty list instead of null.
            27 -> delegate.emit(((value as PlayQueueCache?)?.items) ?: emptyList<Any?>())
            28 -> {
                val connection = value as SpeakerConnection?
                Logger.log("PlayerViewModel playerController connection " + connection)
                // A null connection gives an empty Optional.
                delegate.emit(Optional.ofNullable(connection).map { it.getPlayer() })
            }
            else -> {
                delegate.emit(AppHelpers.asHolderOrNull(value as SpeakerState)?.speakerConnection)
            }
        }
    }

    /**
     * A null result falls back to the plain search menu item action, and a non-null one is wrapped
     * in SearchMenu.
     */
    private suspend fun emitOptionalSource(value: Any?) {
        val result = value as BrowseResult?
        delegate.emit(if (result != null) SearchMenu(result) else MenuItemAction(R.id.menu_item_search))
    }
}
