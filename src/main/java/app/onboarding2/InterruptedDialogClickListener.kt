/*
 * Click handler whose action is fixed by actionId at construction. 0 dismisses the wizard. 1 and 2
 * show the interrupted dialog with the firmware-update or connecting message. Any other value
 * shows it with the give-name message, always in the fragment's child fragment manager.
 */
package app.onboarding2

import android.view.View
import app.onboarding3.OnboardingInterruptedDialogFragment
import com.dravovex.connect.R

class InterruptedDialogClickListener(private val fragment: BleOnboardingFragment, private val actionId: Int) : View.OnClickListener {
    override fun onClick(dialog: View) {
        when (actionId) {
            0 -> fragment.dismissWizard()
            1 -> OnboardingInterruptedDialogFragment.show(fragment.childFragmentManager, R.string.ble_onboarding_interrupted_dialog_message_fwupdate)
            2 -> OnboardingInterruptedDialogFragment.show(fragment.childFragmentManager, R.string.ble_onboarding_interrupted_dialog_message_connecting)
            else -> OnboardingInterruptedDialogFragment.show(fragment.childFragmentManager, R.string.ble_onboarding_interrupted_dialog_message_give_name)
        }
    }
}
