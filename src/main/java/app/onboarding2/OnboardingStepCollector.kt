/*
 * Turns one OnboardingStep into UI changes on the BLE onboarding fragment, logging it first.
 * Unknown and Initiate steps do nothing. BleConnecting shows a connecting dialog on the host's
 * child fragment manager and hides the wizard. BleNotFound closes that dialog, shows a timeout or
 * error toast and dismisses the wizard. Loaded networks close the dialog and show the wizard, and
 * so do several Wi-Fi and connecting steps. Disconnected launches the finish coroutine on the
 * host's view lifecycle scope, and connected dismisses the wizard. Steps that match no branch are
 * ignored.
 */
package app.onboarding2

import androidx.lifecycle.lifecycleScope
import app.common.Toaster
import app.onboarding4.OnboardingFinishCoroutine
import app.onboarding4.UserOnboardingMainFragment
import app.result.BleConnecting
import app.result.BleNotFound
import app.result.ConnectingToWiFi
import app.result.ConnectionState
import app.result.GiveDefaultName
import app.result.Initiate
import app.result.LoadedNetworks
import app.result.OnboardingStep
import app.result.WrongPasswordError
import com.dravovex.connect.R
import kotlinx.coroutines.launch
import nn.Logger3

class OnboardingStepCollector(
    private val fragment: BleOnboardingFragment,
    private val step: OnboardingStep,
) {
    fun handleStep() {
        Logger3.info("onboarding step %s", step)
        // ConnectionState values are compared with ==, and the other steps are matched by type
        // with is.
        if (step == ConnectionState.unknown || step is Initiate) {
            return
        }
        when {
            step is BleConnecting -> {
                val host = fragment.getOnboardingHost()
                if (host != null) {
                    val dialog = ConnectingDialogFragment()
                    val y = host as UserOnboardingMainFragment
                    // The tag check keeps repeated BleConnecting steps from stacking a second
                    // dialog.
                    if (y.childFragmentManager.findFragmentByTag("ConnectingToBluetoothDialogFragment") == null) {
                        dialog.show(y.childFragmentManager, "ConnectingToBluetoothDialogFragment")
                    }
                }
                // The wizard is hidden even when there is no host to show the dialog on.
                fragment.hideWizard()
            }
            step is BleNotFound -> {
                BleOnboardingFragment.dismissConnectingDialog(fragment)
                val exception = step.exception
                // A null exception is treated as a timeout. Any exception gets the generic error
                // message.
                if (exception == null) {
                    val toaster: Toaster = fragment.lazyHelper.value
                    val string = fragment.getString(R.string.ble_failed_to_connect_via_bluetooth_timeout)
                    Toaster.showToastWithDefaults(toaster, string, 1)
                } else {
                    val toaster: Toaster = fragment.lazyHelper.value
                    val string = fragment.getString(R.string.ble_failed_to_connect_via_bluetooth_error)
                    Toaster.showToastWithDefaults(toaster, string, 1)
                }
                fragment.dismissWizard()
            }
            step is LoadedNetworks -> {
                BleOnboardingFragment.dismissConnectingDialog(fragment)
                BleOnboardingFragment.showWizard(fragment, step)
            }
            // These steps only refresh the wizard and leave any connecting dialog alone.
            step is ConnectingToWiFi -> BleOnboardingFragment.showWizard(fragment, step)
            step == ConnectionState.connecting -> BleOnboardingFragment.showWizard(fragment, step)
            step is GiveDefaultName -> BleOnboardingFragment.showWizard(fragment, step)
            step is WrongPasswordError -> BleOnboardingFragment.showWizard(fragment, step)
            step == ConnectionState.disconnected -> {
                val host = fragment.getOnboardingHost()
                if (host != null) {
                    val y = host as UserOnboardingMainFragment
                    // The coroutine is cancelled if the host's view is destroyed before it
                    // finishes.
                    y.viewLifecycleOwner.lifecycleScope.launch(block = OnboardingFinishCoroutine(y))
                }
                fragment.hideWizard()
            }
            step == ConnectionState.connected -> fragment.dismissWizard()
        }
    }
}
