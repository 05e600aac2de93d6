/*
 * Builds the maximum volume violation dialog, whose text and positive action depend on whether it
 * is shown for the master speaker or for a named follower. show stores both values in the fragment
 * arguments. The lazy properties read them back through SpeakerArgsReader types 0 and 3.
 * onCreateDialog then picks the message, the button label and the action: SpeakerArgsReader type 1
 * opens the settings and type 2 opens the speaker list.
 */
package app.mainactivity

import android.app.Dialog
import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import app.ui4.ThemedFragment
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.dravovex.connect.R

class MaxVolumeViolationDialogFragment : ThemedFragment() {

    companion object {
        const val DIALOG_ID = 0

        val TAG: String = MaxVolumeViolationDialogFragment::class.java.name

        /** Shows the prompt once, for the master speaker or for the follower named [speakerName]. */
        fun show(fragmentManager: FragmentManager, isMaster: Boolean = true, speakerName: String? = null) =
            DialogFactory(TAG) {
                MaxVolumeViolationDialogFragment().apply {
                    // These keys must match the ones SpeakerArgsReader reads. A null speakerName
                    // is stored as is, and reading it later for a follower throws.
                    arguments = bundleOf("SPEAKER_MASTER_EXTRA" to isMaster, "SPEAKER_NAME_EXTRA" to speakerName)
                }
            }.show(fragmentManager)
    }

    /**
     * A missing flag counts as master.
     */
    private val isMasterSpeaker: Boolean by lazy(LazyThreadSafetyMode.NONE) { SpeakerArgsReader(this, 0).invoke() as Boolean }
    /**
     * Read only on the follower branches, so a master dialog without a name never throws.
     */
    private val speakerName: String by lazy(LazyThreadSafetyMode.NONE) { SpeakerArgsReader(this, 3).invoke() as String }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val message = if (isMasterSpeaker) {
            getString(R.string.maximum_volume_violation_message)
        } else {
            getString(R.string.maximum_volume_violation_message_follower, speakerName)
        }

        val buttonText = if (isMasterSpeaker) {
            getString(R.string.maximum_volume_violation_go_to_settings_action)
        } else {
            getString(R.string.go_to_speaker_list)
        }

        // The master speaker is sent to its settings, a follower to the
        // speaker list.
        val listener = if (isMasterSpeaker) {
            SpeakerArgsReader(this, 1)
        } else {
            SpeakerArgsReader(this, 2)
        }

        val builder = MaterialAlertDialogBuilder(requireContext(), DIALOG_ID)
        builder.setTitle(getString(R.string.maximum_volume_violation_title))
        builder.setMessage(message)
        // The chosen reader dismisses an enclosing MultiVolumeDialogFragment, if there is one, and
        // then posts its navigation event.
        builder.setPositiveButton(buttonText) { _, _ -> listener() }
        // With a null listener, Cancel only closes the dialog.
        builder.setNegativeButton(
            R.string.cancel_label,
            null
        )

        return builder.create()
    }
}
