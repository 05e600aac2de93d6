package app.feedback

import androidx.fragment.app.FragmentManager
import app.support.SupportContactFragment
import app.ui4.ConfirmDialogFragment
import com.dravovex.connect.R

class AskUserTooBigDialog : ConfirmDialogFragment() {

    companion object {
        val TAG: String = AskUserTooBigDialog::class.java.name

        fun present(manager: FragmentManager) = AskUserTooBigDialog().show(manager, TAG)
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
        (parentFragment as? SupportContactFragment)?.apply {
            viewModel.submit(true)
            closeScreen()
        }
    }

    /**
     * The confirm button carries the Wi-Fi label and turns mobile data off. Both handlers do
     * nothing unless the parent is the support form.
     */
    override fun onConfirmed() {
        (parentFragment as? SupportContactFragment)?.apply {
            viewModel.submit(false)
            closeScreen()
        }
    }
}
