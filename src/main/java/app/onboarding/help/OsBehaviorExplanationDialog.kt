/*
 * Supplies the OS-behavior-explanation title and message to OnboardingHelpDialog; a positive click
 * passes OsBehaviorExplanationAction to AppHelpers.reportError.
 */
package app.onboarding.help

import androidx.fragment.app.FragmentManager
import com.dravovex.connect.R
import app.collections.util.AppHelpers

internal class OsBehaviorExplanationDialog : OnboardingHelpDialog() {

    companion object {
        val FRAGMENT_TAG: String = OsBehaviorExplanationDialog::class.java.name

        fun show(manager: FragmentManager) = OsBehaviorExplanationDialog().show(manager, FRAGMENT_TAG)
    }

    /**
     * requireContext() throws if the fragment is not attached; these getters run in
     * onCreateDialog, after attach.
     */
    override fun getMessage() = requireContext().getString(R.string.onboarding_manual_os_behavior_explanation_dialog_message)

    override fun getTitle() = requireContext().getString(R.string.onboarding_manual_os_behavior_explanation_dialog_title)

    override fun performAction() {
        AppHelpers.reportError(OsBehaviorExplanationAction)
    }
}
