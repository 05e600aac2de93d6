/*
 * Shows a confirmation dialog for an interrupted BLE onboarding; the message resource id comes
 * from the "ARG_MESSAGE" argument, while the title and cancel label are fixed. Confirming closes
 * the onboarding wizard through the host, so onConfirmed requires that host to be a
 * BleOnboardingFragment.
 */
package app.onboarding3

import android.content.Context
import androidx.annotation.StringRes
import com.dravovex.connect.R
import app.onboarding2.BleOnboardingFragment
import app.ui4.ConfirmDialogFragment

class OnboardingInterruptedDialogFragment : ConfirmDialogFragment() {

    lateinit var callback: BackPressHandler

    override fun getMessageRes(): Int = requireArguments().getInt("ARG_MESSAGE")

    @StringRes
    override fun getTitleRes(): Int = R.string.ble_onboarding_interrupted_dialog_title

    @StringRes
    override fun getCancelLabelRes(): Int = R.string.leave_label

    override fun onConfirmed() {
        (callback as BleOnboardingFragment).dismissWizard()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The parent fragment is tried before the activity; if neither implements
        // BackPressHandler, attaching throws IllegalStateException.
        callback = (parentFragment as? BackPressHandler
            ?: activity as? BackPressHandler
            ?: error("This fragment should be launched from implementor of OnboardingInterruptedDialogFragment.Callback"))
    }

    companion object {
        const val DEFAULT_CODE2 = 0
    }
}
