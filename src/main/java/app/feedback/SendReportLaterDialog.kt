/*
 * Message dialog whose title and message come from the send_report_later_no_internet string
 * resources. show adds it with the class name as its tag.
 */
package app.feedback

import androidx.fragment.app.FragmentManager
import app.support.SupportContactFragment
import app.ui4.MessageDialogFragment
import com.dravovex.connect.R

class SendReportLaterDialog : MessageDialogFragment() {

    companion object {
        fun show(manager: FragmentManager) = SendReportLaterDialog().show(manager, SendReportLaterDialog::class.java.name)
    }

    override fun getMessage(): CharSequence =
        getString(R.string.send_report_later_no_internet_message)

    override fun getTitle(): CharSequence =
        getString(R.string.send_report_later_no_internet_title)

    /**
     * Closing the no-internet notice also goes back, if the parent is the support form.
     */
    override fun onConfirmed() {
        (parentFragment as? SupportContactFragment)?.apply {
            closeScreen()
        }
    }
}
