/*
 * Holds the state for editing a speaker's play queue: edit mode, the selected rows and the rows
 * built from the connected player's queue. queueItems rebuilds the rows whenever the queue, the
 * player state, edit mode or the selection changes, and records the current row in activeId as it
 * does so. Row taps, moves and toggles hand off to helper action classes, and taps and moves run
 * inside viewModelScope. Removal clears the selection and leaves edit mode before the speaker call
 * starts.
 */
package playqueue

import androidx.lifecycle.viewModelScope
import app.audio.MusicQuality
import app.playqueue2.PlayQueueUiItem
import com.dravovex.streamunlimitedapi.model.base.int32_
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.flow.stateIn
import app.ui4.BaseViewModel
import app.ui4.DeviceStateHolder

class SpeakerEditSession(val speaker: DeviceStateHolder) : BaseViewModel() {
    val connecting = MutableStateFlow(false)
    val status = MutableStateFlow<Map<Int, Int>>(emptyMap())
    /**
     * Stays -1 until a row is found current, and is written only while queueItems is being
     * collected.
     */
    var activeId = -1
    /**
     * Turns every firmware value into an empty list and replays the latest one to new subscribers.
     * Sharing stops five seconds after the last subscriber leaves.
     */
    val states = speaker.firmwareFlow.mapLatest { emptyList<Int>() }
        .shareIn(viewModelScope, SharingStarted.WhileSubscribed(5000L), 1)

    val isEditing = MutableStateFlow(false)

    /** Items marked for removal, keyed by their position in the queue. */
    val selectedItems = MutableStateFlow<Map<Int, PlayQueueUiItem>>(emptyMap())

    val currentScrollPosition get() = activeId

    /**
     * The connected speaker's queue as rows; the current track is the one whose id matches the
     * player's track.
     */
    val queueItems = speaker.firmwareFlow.flatMapLatest { connection ->
        val player = connection?.player ?: return@flatMapLatest flowOf(emptyList())
        // Null queue states are skipped; with no player, the rows are an empty list.
        combine(player.playQueue.queueStateFlow.filterNotNull(), player.state, isEditing, selectedItems) { queue, state, editing, selected ->
            queue.items.mapIndexed { index, roles ->
                val current = (state.trackRoles?.value as? int32_)?.value == index ||
                    (state.trackRoles?.id != null && state.trackRoles?.id == roles.id)
                // When no row matches, activeId keeps its earlier value.
                if (current) activeId = index
                // A quality string containing "hires" gives HI_RES_LIST; otherwise mqa true gives
                // MQA_LIST; otherwise no badge.
                PlayQueueUiItem(roles.path?.path, roles.icon, roles.title, roles.mediaData?.metaData?.artist,
                    if (roles.quality?.contains("hires") == true) MusicQuality.HI_RES_LIST else if (roles.mqa == true) MusicQuality.MQA_LIST else null,
                    current, editing, selected.containsKey(index)).also { it.roles = roles }
            }
        }
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000L), emptyList())

    /** A tap on a row plays that track from the queue. */
    val onItemClick: (PlayQueueUiItem, Int) -> Unit = { item, position ->
        viewModelScope.launch { PlayTrackAction(this@SpeakerEditSession, item, position)() }
    }

    /**
     * Each call makes a new SelectedItemsToggle bound to this session.
     */
    fun selectedItem(item: PlayQueueUiItem, index: Int) = SelectedItemsToggle(this)(item, index)

    fun moveQueueItem(from: Int, to: Int) {
        viewModelScope.launch { EditSpeakerAction(this@SpeakerEditSession, from, to)() }
    }

    /** Removes the selected rows from the speaker's queue and leaves edit mode. */
    fun removeSelected() {
        // The keys are queue positions, captured before the selection is cleared.
        val positions = selectedItems.value.keys
        selectedItems.value = emptyMap()
        isEditing.value = false
        // Reads the firmware value when the coroutine runs; with no player, nothing is removed.
        viewModelScope.launch { speaker.firmwareFlow.value?.player?.playQueue?.removeItems(positions) }
    }
}
