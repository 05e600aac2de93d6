package app.onboarding4

import androidx.lifecycle.viewModelScope
import app.chromecast.setup.getDeviceState
import app.ui4.DeviceStateHolder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext
import onboarding.ChromecastActivationHolder
import app.onboarding2.OnboardingFinishFragment
import org.koin.android.ext.android.get

/**
 * Shows Chromecast activation only for a signed-in, non-guest account whose speaker has not stored
 * the don't-ask flag. Otherwise it shows the finish screen.
 */
suspend fun UserOnboardingMainFragment.finishOnboarding()
{
    // A null or guest account, no device, or no device state each make this false.
    val chromecastAvailable = withContext(viewModel.viewModelScope.coroutineContext) {
        val account = viewModel.settingsStore.getCurrentUser()
        if (account != null && !account.isGuest)
        {
            val kefSpeaker = get<DeviceStateHolder>().firmwareFlow.value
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

/** The finish step as a coroutine block, launched by the Bluetooth set-up when the speaker is on the Wi-Fi. */
class OnboardingFinishCoroutine(private val fragment: UserOnboardingMainFragment) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = fragment.finishOnboarding()
}
