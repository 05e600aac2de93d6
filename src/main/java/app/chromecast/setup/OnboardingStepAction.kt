package app.chromecast.setup

import app.compose2.homeAppLauncher
import app.settings2.DialogHost
import app.sync2.SyncCallback
import app.util.MultiTaskRunnable

class OnboardingStepAction(val fragment: ChromecastActivationStateFragment, val caseIndex: Int) :
    () -> Unit {
    fun runAction() {
        // Case 0 adds the activation dialog only when the parent is a DialogHost and silently does
        // nothing otherwise. Any other index launches the Home app flow.
        when (caseIndex) {
            0 -> {
                (fragment.parentFragment as? DialogHost)?.addFragmentIfMissing(
                    ChromecastActivationDialogFragment(),
                    "ChromecastActivationDialogFragment"
                )
            }

            else -> homeAppLauncher(
                fragment.F0(),
                fragment.deviceRepository,
                MultiTaskRunnable(fragment, 7),
                SyncCallback(1)
            )()
        }
    }

    override fun invoke() {
        runAction()
    }
}
