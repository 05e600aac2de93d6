package app.onboarding4

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.withContext
import onboarding.ChromecastActivationHolder
import app.onboarding2.OnboardingFinishFragment

/**
 * Shows Chromecast activation only for a signed-in, non-guest account whose speaker has not stored
 * the don't-ask flag. Otherwise it shows the finish screen.
 */
suspend fun UserOnboardingMainFragment.finishOnboarding()
{
    // A null or guest account, no device, or no device state each make this false.
    val chromecastAvailable = withContext(viewModel.viewModelScope.coroutineContext) {
        val account = viewModel.settings.getCurrentUser()
        if (account != null && !account.isGuest)
        {
            val kefSpeaker = viewModel.model.deviceFlow.value
            val capabilities = kefSpeaker?.getDeviceState()
            // Offer Chromecast activation only while the speaker has not stored the don't-ask flag
            capabilities != null && capabilities.castDontAsk.get() == false
        }
        else
            false
    }
    if (chromecastAvailable)
        showFragment(ChromecastActivationHolder(), "OnboardingChromecastActivationFragment")
    else
        showFragment(OnboardingFinishFragment(), "BluetoothOnboardingFinishFragment")
}
