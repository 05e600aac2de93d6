/*
 * Returns a value that depends on type. Type 0 reads the master flag, which defaults to true. Type
 * 1 or 2 runs onDialogAction and returns Unit. Any other value reads the speaker name and throws
 * IllegalStateException if it is absent.
 */
package app.mainactivity

import app.navigation.OpenSpeakerListEvent
import app.navigation.OpenSpeakerSettingsEvent
import app.sync.MultiVolumeDialogFragment
import org.greenrobot.eventbus.EventBus

/**
 * Reads the speaker arguments of [MaxVolumeViolationDialogFragment] and
 * runs its positive button actions, selected by [type].
 */
internal class SpeakerArgsReader(
    private val fragment: MaxVolumeViolationDialogFragment,
    private val type: Int,
) : () -> Any? {
    /**
     * Any type but 1 goes to the speaker list. The dismiss call does nothing when the parent is
     * not a MultiVolumeDialogFragment.
     */
    fun onDialogAction() {
        when (type) {
            1 -> {
                (fragment.parentFragment as? MultiVolumeDialogFragment)?.dismiss()
                EventBus.getDefault().post(OpenSpeakerSettingsEvent)
            }
            else -> {
                (fragment.parentFragment as? MultiVolumeDialogFragment)?.dismiss()
                EventBus.getDefault().post(OpenSpeakerListEvent)
            }
        }
    }

    override operator fun invoke(): Any? {
        return when (type) {
            0 -> fragment.requireArguments().getBoolean("SPEAKER_MASTER_EXTRA", true)
            1 -> { this.onDialogAction(); }
            2 -> { this.onDialogAction(); }
            else -> fragment.requireArguments().getString("SPEAKER_NAME_EXTRA")
                ?: throw IllegalStateException("No speaker id to adjust volume limit")
        }
    }
}
