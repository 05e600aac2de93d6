/*
 * Adapts one upstream flow into another. Each instance wraps a downstream collector and a fixed
 * selector, and every emit casts the incoming value to the type that selector expects, derives a
 * new value and forwards it. The selector never changes after construction, so one instance always
 * applies the same branch. Except for selector 26, which can drop a value, each emit forwards
 * exactly one value. A value of the wrong type makes the cast throw inside emit.
 */
package app.dispatch

import app.browser.DirectoryContextMenu
import app.browser.MenuEntry
import app.browser.MenuIdEntry
import app.browser.PlayQueueMenu
import app.browser.SearchMenu
import app.browser.SearchSpec
import app.profile.Account2
import app.multiroom.DeviceRole
import app.multiroom.MultiRoomConfiguration
import app.notifications.NotificationRepository
import app.result2.Ok
import app.result2.Result
import app.result2.ResultUnwrapper
import app.speaker2.withDefaults
import app.speaker5.ApiConnectionState
import app.speaker5.SpeakerConnection
import app.speaker5.SpeakerState
import app.state.asHolderOrNull
import app.sync.VolumeControlsBinder
import app.ui3.FavoritesLambda
import app.util.singletonListOf
import com.dravovex.connect.R
import com.dravovex.connect.mediabrowser.BrowserState
import kotlinx.coroutines.flow.FlowCollector
import java.util.LinkedHashMap
import java.util.Optional
import speakervolume.VolumeControlState

/**
 * Maps every collected value by the transformation selected through [index]
 * and passes the result on to [delegate].
 */
class IndexedSuspendFunction(
    val delegate: FlowCollector<Any?>,
    val index: Int,
) : FlowCollector<Any?> {
    /**
     * Suspends as long as the downstream emit suspends, because every branch ends in a call to
     * delegate.emit.
     */
    override suspend fun emit(value: Any?) {
        when (index) {
            0 -> delegate.emit(FavoritesLambda(12, value as List<*>?))

            1 -> delegate.emit(FavoritesLambda(13, value as List<*>?))

            2 -> delegate.emit(asHolderOrNull(value as SpeakerState?))

            // Yields true when any connection state is present and false on null.
            3 -> delegate.emit(value as ApiConnectionState? != null)

            4 -> {
                val holder = asHolderOrNull(value as SpeakerState?)
                val s = holder?.speakerConnection
                // The chain of safe calls turns a missing holder, connection or scope into an
                // empty Optional rather than a null.
                delegate.emit(Optional.ofNullable(s?.scope?.get<NotificationRepository>()))
            }

            5 -> delegate.emit((value as SpeakerConnection?)?.networkState)
            // A null map is forwarded as null without calling K1.
            6 -> delegate.emit((value as LinkedHashMap<*, *>?)?.let { yj.d0_2.K1(it) })
            7 -> delegate.emit((value as SpeakerConnection?)?.control?.withDefaults())
            8 -> delegate.emit(VolumeControlsBinder(value as VolumeControlState?))

            9 -> delegate.emit((value as SpeakerConnection?)?.networkState?.configState)

            10 -> {
                // True only for a master perspective with at least one follower; a null
                // configuration or an empty follower list yields false.
                val config = value as MultiRoomConfiguration?
                delegate.emit(config != null && config.perspective == DeviceRole.MASTER && config.followers.any())
            }

            11 -> delegate.emit((value as SpeakerConnection?)?.cache)
            12 -> delegate.emit((value as SpeakerConnection?)?.cache)
            13 -> delegate.emit((value as SpeakerConnection?)?.player)
            14 -> delegate.emit((value as SpeakerConnection?)?.cache)
            15 -> delegate.emit((value as SpeakerConnection?)?.cache != null)
            16 -> delegate.emit(asHolderOrNull(value as SpeakerState?))
            17 -> delegate.emit(asHolderOrNull(value as SpeakerState?))
            // A null value makes this non-null cast throw; for example 19 gives true and 20 gives
            // false.
            18 -> delegate.emit((value as Number).toInt() < 20)
            19 -> delegate.emit((value as Account2?)?.profile)
            // An empty Optional is replaced by an empty list, so this branch never forwards null.
            20 -> delegate.emit((value as Optional<Any>).orElse(emptyList<Any?>()))
            // Without a search spec, the plain search menu id entry is emitted instead of a
            // SearchMenu.
            21 -> delegate.emit((value as SearchSpec?)?.let { SearchMenu(it) } ?: MenuIdEntry(R.id.menu_item_search))

            // False gives the plain play queue id entry; a null value makes the cast throw.
            22 -> delegate.emit(if (value as Boolean) PlayQueueMenu() else MenuIdEntry(R.id.menu_item_playqueue))
            23 -> delegate.emit(singletonListOf(value as MenuEntry))

            24 -> delegate.emit((value as CharSequence?)?.let { sk.n_2.m1(it) })
            25 -> delegate.emit((value as SearchSpec?)?.let { SearchMenu(it) } ?: MenuIdEntry(R.id.menu_item_search))
            26 -> {
                val t = value as Result<*>?
                // An Ok result is passed on only when it carries a value
                if (t !is Ok<*> || ResultUnwrapper.valueOrNull(t) != null) {
                    // Null results and results that are not Ok pass through as the original value.
                    delegate.emit(value)
                }
            }
            27 -> delegate.emit((value as SpeakerConnection?)?.cache)
            // Only a playable browser state yields a DirectoryContextMenu; a non-playable or null
            // state falls back to the directory context id entry.
            28 -> delegate.emit((value as Result<BrowserState?>).value?.let { if (it.isPlayable) DirectoryContextMenu(it) else MenuIdEntry(R.id.menu_item_browser_directory_context) } ?: MenuIdEntry(R.id.menu_item_browser_directory_context))

            else -> delegate.emit(if (value as Boolean) PlayQueueMenu() else MenuIdEntry(R.id.menu_item_playqueue))
        }
    }
}
