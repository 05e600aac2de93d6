/*
 * Turns the speaker's queue entries into UI rows for the play-queue list, marking which row is the
 * current track and recording its position in the edit session's activeId. Each entry becomes one
 * PlayQueueUiItem with its quality badge, its edit flag and its selection state, and has its
 * source roles attached. The total entry count is then read from the speaker connection's API.
 */
package playqueue

import app.audio.MusicQuality
import app.audio.PlayerState
import app.compose2.ViewExtensions
import app.playqueue2.PlayQueueItems
import app.playqueue2.PlayQueueUiItem
import app.speaker5.SpeakerConnection
import com.dravovex.connect.mediabrowser.RolesUtils
import com.dravovex.streamunlimitedapi.model.ApiRoles
import com.dravovex.streamunlimitedapi.model.base.int32_

// Play queue build action.
class BuildQueueItemsAction(
    private val viewModel: SpeakerEditSession,
    private val queueSource: SpeakerConnection?
) {

    suspend operator fun invoke(queue: PlayerState, list: List<ApiRoles>, isEditing: Boolean, selectedItems: Map<Int, Any>): PlayQueueItems {

        val trackRoles = queue.trackRoles
        // An empty queue has no current track, so activeId is cleared to -1, and the loop below
        // never runs.
        if (list.isEmpty()) {
            viewModel.activeId = -1
        }
        val uiItems = ArrayList<PlayQueueUiItem>(list.size)
        var index = 0
        for (apiRoles in list) {
            val nextIndex = index + 1
            // Any quality containing "hires" gets the hi-res badge whether or not mqa is set, and
            // mqa alone gives MQA; e.g. mqa true with quality "cd" gives MQA_LIST, while mqa false
            // with "cd" gives null.
            val musicQuality: MusicQuality? = if (apiRoles.mqa == true) {
                val quality = apiRoles.quality
                if (quality != null && quality.contains("hires")) {
                    MusicQuality.HI_RES_LIST
                } else {
                    MusicQuality.MQA_LIST
                }
            } else {
                val quality2 = apiRoles.quality
                if (quality2 != null && quality2.contains("hires")) {
                    MusicQuality.HI_RES_LIST
                } else {
                    null
                }
            }
            val value = trackRoles?.value
            val int32Value = value as? int32_
            val switchId = int32Value?.value
            // An entry is current when the track roles hold an int32_ equal to its index, or
            // otherwise when the track roles id equals the entry's id; e.g. a value of 2 marks the
            // third entry.
            val equalTo = switchId == index
            val isSwitch = if (!equalTo) {
                val trackRoles1 = queue.trackRoles
                val switchId1 = trackRoles1?.id
                switchId1 == apiRoles.id
            } else {
                true
            }
            // A numeric track value is written to activeId on every pass, so it wins even if no
            // index matches it; only without one does an id match set activeId to that entry's
            // index.
            if (switchId != null) {
                viewModel.activeId = switchId
            } else if (isSwitch) {
                viewModel.activeId = index
            }
            val path = apiRoles.path
            val pathValue = path?.path
            val iconUrl = apiRoles.icon
            val title = apiRoles.title
            val subtitle = RolesUtils.getSubtitle(apiRoles)
            // Selection is keyed by position in this list, not by entry id.
            val isSelected = selectedItems.containsKey(index)
            val uiItem = PlayQueueUiItem(pathValue, iconUrl, title, subtitle, musicQuality, isSwitch, isEditing, isSelected)
            uiItem.roles = apiRoles
            uiItems.add(uiItem)
            index = nextIndex
        }

        val api = queueSource?.getApi()
        // The count falls back to 0 when there is no connection, no API or no entry count.
        val count = if (api != null) {
            ViewExtensions.getQueueEntryCount(api)?.let { j5.a_2.c(it) as Int? } ?: 0
        } else 0
        return PlayQueueItems(count, uiItems)
    }
}
