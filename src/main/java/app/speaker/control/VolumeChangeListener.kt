package app.speaker.control

import androidx.fragment.app.FragmentManager
import app.mainactivity.MaxVolumeViolationDialogFragment
import speakervolume.UiSpeakerVolumeState

/**
 * Answers a step past a group member's volume limit with the volume-limit warning.
 */
class VolumeChangeListener(
    private val fragmentManager: FragmentManager,
    private val speaker: UiSpeakerVolumeState,
    private val isMaster: Boolean,
) : () -> Unit {
    override fun invoke() {
        MaxVolumeViolationDialogFragment.show(fragmentManager, isMaster, speaker.speakerNode.name)
    }
}
