/*
 * Confirmation dialog built on ConfirmDialogFragment; when the user confirms, it passes
 * LeaveOnboardingAction to AppHelpers.reportError.
 */
package app.onboarding.help

import androidx.fragment.app.FragmentManager
import com.dravovex.connect.R
import app.collections.util.AppHelpers
import app.ui4.ConfirmDialogFragment

internal class LeaveOnboardingDialog : ConfirmDialogFragment() {

    companion object {
        val FRAGMENT_TAG: String = LeaveOnboardingDialog::class.java.name

        fun show(manager: FragmentManager) = LeaveOnboardingDialog().show(manager, FRAGMENT_TAG)
    }

    /**
     * Returns resource IDs rather than resolved strings, unlike the OnboardingHelpDialog
     * subclasses.
     */
    override fun getTitleRes() = R.string.onboarding_manual_leave_dialog_title

    override fun getMessageRes() = R.string.onboarding_manual_leave_dialog_message

    override fun onConfirmed() {
        AppHelpers.reportError(LeaveOnboardingAction)
    }
}
