/*
 * Supplies the suggest-manual-connection title and message to OnboardingHelpDialog. The positive
 * button is a go-to-settings label, plus a cancel button. A positive click opens network settings
 * and then posts NetworkSettingsAction.
 */
package app.onboarding.help

import androidx.fragment.app.FragmentManager
import com.dravovex.connect.R
import app.crashreport.openNetworkSettings
import listeners.Listeners

internal class SuggestManualConnectionDialog : OnboardingHelpDialog() {

    companion object {
        val FRAGMENT_TAG: String = SuggestManualConnectionDialog::class.java.name

        fun show(manager: FragmentManager) = SuggestManualConnectionDialog().show(manager, FRAGMENT_TAG)
    }

    override fun getPositiveButtonText() = getString(R.string.goto_settings_action)

    override fun getMessage() = getString(R.string.onboarding_manual_suggest_manual_connection_dialog_message)

    /**
     * A non-null label makes the base dialog show a negative button, whose action does nothing of
     * its own.
     */
    override fun getNegativeButtonText(): String? = getString(R.string.cancel_label)

    override fun getTitle() = getString(R.string.onboarding_manual_suggest_manual_connection_dialog_title)

    override fun performAction() {
        // Unlike the other subclasses, it acts itself and posts through Listeners rather than
        // AppHelpers.reportError.
        requireContext().openNetworkSettings()
        Listeners.post(NetworkSettingsAction)
    }
}
