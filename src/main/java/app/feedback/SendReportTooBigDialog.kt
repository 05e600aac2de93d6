/*
 * Message dialog whose title and message come from the too-big-attachment string resources, added
 * under TAG.
 */
package app.feedback

import androidx.fragment.app.FragmentManager
import app.ui4.MessageDialogFragment
import com.dravovex.connect.R

class SendReportTooBigDialog : MessageDialogFragment() {

    companion object {
        val TAG: String = SendReportTooBigDialog::class.java.name

        fun show(manager: FragmentManager) = SendReportTooBigDialog().show(manager, TAG)
    }

    override fun getMessage(): CharSequence =
        getString(R.string.send_report_too_big_attachment_message)

    override fun getTitle(): CharSequence =
        getString(R.string.send_report_too_big_attachment_title)

    /**
     * Leaves the parent screen open, unlike SendReportLaterDialog, which closes it.
     */
    override fun onConfirmed() {}
}
