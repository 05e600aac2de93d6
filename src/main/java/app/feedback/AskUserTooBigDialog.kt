package app.feedback

import app.support.SupportFragment
import app.ui4.ConfirmDialogFragment
import com.dravovex.connect.R

class AskUserTooBigDialog : ConfirmDialogFragment() {

    companion object {
        val TAG: String = AskUserTooBigDialog::class.java.name
    }

    override fun getCancelLabelRes() = R.string.ask_user_too_big_support_button_mobile
    override fun getConfirmLabelRes() = R.string.ask_user_too_big_support_button_wifi
    override fun getMessageRes() = R.string.ask_user_too_big_support_message
    override fun getTitleRes() = R.string.ask_user_too_big_support_title

    /**
     * The cancel button carries the mobile-data label, so cancelling turns mobile data on, then
     * goes back.
     */
    override fun onCancelled() {
        (E as? SupportFragment)?.apply {
            viewModel.setUseMobileData(true)
            handleBackPress()
        }
    }

    /**
     * The confirm button carries the Wi-Fi label and turns mobile data off. Both handlers do
     * nothing unless E is a SupportFragment.
     */
    override fun onConfirmed() {
        (E as? SupportFragment)?.apply {
            viewModel.setUseMobileData(false)
            handleBackPress()
        }
    }
}
