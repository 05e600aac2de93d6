/*
 * Pairs a multi-room speaker node with its volume control state, which may be absent.
 */
package speakervolume

import app.multiroom.MultiRoomNode

data class UiSpeakerVolumeState(
    val speakerNode: MultiRoomNode,
    val volumeState: VolumeControlState?
)
