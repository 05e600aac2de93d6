/*
 * Shows the master-speaker form of the maximum volume violation prompt on the shared
 * confirm-dialog base, using the same title, message and button strings as the master branch of
 * MaxVolumeViolationDialogFragment. settingsDialogFactory creates it under the class name as tag,
 * which is the same value as TAG.
 */
package app.mainactivity

import app.navigation.OpenSpeakerSettingsEvent
import app.ui4.ConfirmDialogFragment
import com.dravovex.connect.R
import org.greenrobot.eventbus.EventBus

/**
 * "Maximum volume violation" prompt. Its confirm action posts
 * [OpenSpeakerSettingsEvent] so the user can open the speaker settings.
 */
class MaxVolumeViolationSheet : ConfirmDialogFragment() {

    companion object {
        val settingsDialogFactory = DialogFactory(MaxVolumeViolationSheet::class.java.name) { MaxVolumeViolationSheet() }

        val TAG: String = MaxVolumeViolationSheet::class.java.name
    }

    override fun getTitleRes(): Int = R.string.maximum_volume_violation_title
    override fun getMessageRes(): Int = R.string.maximum_volume_violation_message
    override fun getConfirmLabelRes(): Int = R.string.maximum_volume_violation_go_to_settings_action

    override fun onConfirmed() {
        EventBus.getDefault().post(OpenSpeakerSettingsEvent)
    }

}
