/*
 * Handles clicks on the manual onboarding fragment. Kind 0 opens the support contact dialog, and
 * any other kind submits the chosen Wi-Fi network with the typed password. On submit it reads the
 * selected network from the fragment's status flow, hides the keyboard and cancels the fragment's
 * network jobs. It then checks whether the target SSID is the phone's current one and passes the
 * result to the view model's applyNetworkParams.
 */
package app.discovery

import android.view.View
import androidx.lifecycle.viewModelScope
import app.collections.util.AppHelpers
import app.logging.AppLog
import app.compose2.hideKeyboard
import wifisetup.AvailableWifiNetwork
import kotlinx.coroutines.launch

class OnboardingClickListener(
    private val owner: ManualSpeakerOnboardingFragment,
    private val kind: Int,
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (kind) {
            0 -> {
                AppHelpers.showSupportDialogDefaults(
                    owner.requireContext(),
                    owner.lazyEventBus.value.getCurrentUser(),
                    owner.childFragmentManager, 0, "SupportContactDialogFragment"
                )
                return
            }
            else -> {
                // No network is selected yet, so the click is ignored.
                val availableNetwork: AvailableWifiNetwork = owner.statusFlow.value
                    ?: return
                val passwordView = owner.binding.stepOne.secondView.passwordInput
                passwordView.hideKeyboard()
                // Every earlier job in the fragment's list is cancelled before the new apply
                // starts, so none keeps running beside it.
                for (job in owner.networks) job.cancel(null)
                // The password is passed on exactly as entered, spaces included.
                val password = passwordView.text.toString()
                val viewModel = owner.viewModel
                val networkPath = availableNetwork.networkPath
                val targetSsid = availableNetwork.ssid
                // Both sides go through quoteIfNeeded, so MyNet and "MyNet" compare equal. A null
                // current Wi-Fi info or SSID gives null, which never equals the target, so
                // sameNetwork is false.
                val sameNetwork = viewModel.wifiInfo?.ssid?.quoteIfNeeded() == targetSsid.quoteIfNeeded()
                if (sameNetwork) {
                    AppLog.d("Onboarding to initial network")
                } else {
                    AppLog.d("Onboarding into different network. Credentials are to be applied")
                }
                // The coroutine belongs to the view model scope, so it runs past this click and
                // ends with the view model.
                viewModel.viewModelScope.launch {
                    viewModel.applyNetworkParams(sameNetwork, targetSsid, password, networkPath)
                }
                return
            }
        }
    }
}
