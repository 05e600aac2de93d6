package app.feedback

import app.support.SupportFragment
import app.ui4.MessageDialogFragment
import com.dravovex.connect.R

class SendReportLaterDialog : MessageDialogFragment() {

    companion object

    override fun getMessage(): CharSequence =
        a0(R.string.send_report_later_no_internet_message)

    override fun getTitle(): CharSequence =
        a0(R.string.send_report_later_no_internet_title)

    /**
     * Closing the no-internet notice also goes back, if E is a SupportFragment.
     */
    override fun onConfirmed() {
        (E as? SupportFragment)?.apply {
            handleBackPress()
        }
    }
}
