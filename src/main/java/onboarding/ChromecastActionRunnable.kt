/*
 * Carries out the result of the Chromecast home-app step. ACTION_DISABLE shows a toast through the
 * holder's Toaster. Any other action type moves the onboarding host to the finish screen, if a
 * host exists.
 */
package onboarding

import app.common.Toaster
import app.onboarding2.OnboardingFinishFragment
import com.dravovex.connect.R

class ChromecastActionRunnable(val fragment: ChromecastActivationHolder, val actionType: Int): Runnable {

    override fun run() {
        when (actionType) {
            ChromecastActivationHolder.ACTION_DISABLE -> Toaster.showResToast(fragment.toastProvider, R.string.onboarding_chromecast_home_app_disabled_toast)
            else -> fragment.getOnboardingHost()?.showFragment(
                OnboardingFinishFragment(),
                "BluetoothOnboardingFinishFragment"
            )
        }
    }
}
