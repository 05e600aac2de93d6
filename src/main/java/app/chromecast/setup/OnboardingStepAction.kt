/*
 * Click handler for the activation state screen, selected by caseIndex. Case 0 asks the parent,
 * when it is a DialogHost, to add the activation dialog. Any other value launches the home app
 * with a toast fallback and an empty one.
 */
package app.chromecast.setup

import app.compose2.homeAppLauncher
import app.settings2.DialogHost
import app.common.Toaster
import com.dravovex.connect.R
import org.koin.android.ext.android.get

class OnboardingStepAction(val fragment: ChromecastActivationStateFragment, val caseIndex: Int) :
    () -> Unit {
    fun runAction() {
        when (caseIndex) {
            0 -> {
                (fragment.parentFragment as? DialogHost)?.addFragmentIfMissing(
                    ChromecastActivationDialogFragment(),
                    "ChromecastActivationDialogFragment"
                )
            }

            else -> homeAppLauncher(
                fragment.requireActivity(),
                fragment.googleHomeLauncher,
                Runnable { Toaster.showResToast(fragment.get(), R.string.onboarding_chromecast_home_app_disabled_toast) },
                Runnable {}
            )()
        }
    }

    override fun invoke() {
        runAction()
    }
}
