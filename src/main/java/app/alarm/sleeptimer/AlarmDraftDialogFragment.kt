/*
 * Confirmation dialog about an existing alarm draft that reports the user's choice as a fragment
 * result under "REQUEST_DRAFT_ALARM", carrying "RESPONSE_DRAFT_ALARM" as true from onConfirmed and
 * false from onCancelled, so a listener on that key reads a single boolean.
 */
package app.alarm.sleeptimer

import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import app.ui4.ConfirmDialogFragment
import com.dravovex.connect.R

class AlarmDraftDialogFragment : ConfirmDialogFragment() {

    override fun getMessageRes(): Int = R.string.alarm_has_draft_message

    override fun getConfirmLabelRes(): Int = R.string.alarm_has_draft_confirm_button

    override fun getTitleRes(): Int = R.string.alarm_has_draft_title

    override fun onConfirmed() {
        setFragmentResult(
            "REQUEST_DRAFT_ALARM",
            bundleOf("RESPONSE_DRAFT_ALARM" to true)
        )
    }

    override fun onCancelled() {
        setFragmentResult(
            "REQUEST_DRAFT_ALARM",
            bundleOf("RESPONSE_DRAFT_ALARM" to false)
        )
    }
}
