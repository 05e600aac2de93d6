/*
 * Supplies the wrong-password title and message to OnboardingHelpDialog, with a retry label on the
 * positive button. Instead of reporting an action, a positive click calls retry on a Gateway2 that
 * onAttach finds in the parent fragment or the activity.
 */
package app.onboarding.help

import androidx.fragment.app.FragmentManager
import android.content.Context
import com.dravovex.connect.R

internal class WrongWifiPasswordDialog : OnboardingHelpDialog() {

    companion object {
        val FRAGMENT_TAG: String = WrongWifiPasswordDialog::class.java.name

        fun show(manager: FragmentManager) = WrongWifiPasswordDialog().show(manager, FRAGMENT_TAG)
    }

    /**
     * Separate from the base class's private callback; set in onAttach and read only when the
     * positive button is clicked.
     */
    private lateinit var callback: Gateway2

    override fun getTitle() = requireContext().getString(R.string.onboarding_manual_wrong_password_dialog_title)

    override fun getMessage() = requireContext().getString(R.string.onboarding_manual_wrong_password_dialog_message)

    override fun getPositiveButtonText() = getString(R.string.onboarding_manual_retry_dialog_button)

    override fun performAction() {
        callback.retry()
    }

    /**
     * super.onAttach runs first and already requires an OnboardingHelpCallback. The host must
     * implement that and also Gateway2, or attach throws IllegalStateException.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        val callback = parentFragment as? Gateway2 ?: activity as? Gateway2
        if (callback == null) {
            error("This fragment should be launched from implementor of WrongWifiPasswordDialogCallback")
        }
        this.callback = callback
    }
}
