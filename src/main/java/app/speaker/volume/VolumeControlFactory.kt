package app.speaker.volume

import app.multiroom.MultiRoomNode
import app.sync.MultiVolumeDialogFragment
import app.sync.VolumeControl
import app.sync.VolumeSource
import speakervolume.ChangeResult
import speakervolume.DecreaseResult

/**
 * Gives each row of the group volume dialog the control of its member's volume. The member's
 * session is looked up at each press, so a row keeps working after the group's sessions are
 * rebuilt; a member with no session changes nothing.
 */
class VolumeControlFactory(private val dialog: MultiVolumeDialogFragment) {

    operator fun invoke(node: MultiRoomNode): VolumeControl = object : VolumeControl {
        private fun source() = dialog.viewModel.volumeFlow.value
            .firstOrNull { it.deviceName == (node.name ?: "Unknown") }
            ?.let { VolumeSource(it) }

        override suspend fun volumeUp() = source()?.volumeUp() ?: ChangeResult.NO_OP

        override suspend fun setVolume(newVolume: Int) = source()?.setVolume(newVolume) ?: ChangeResult.NO_OP

        override fun getVolume() = source()?.getVolume() ?: 0

        override suspend fun mute() {
            source()?.mute()
        }

        override suspend fun volumeDown() = source()?.volumeDown() ?: DecreaseResult.NO_OP
    }
}
