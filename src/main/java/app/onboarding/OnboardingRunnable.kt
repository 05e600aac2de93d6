package app.onboarding

import com.dravovex.connect.R
import com.dravovex.connect.onboarding.ChromecastOnboardingActivity
import app.common.Toaster

class OnboardingRunnable(
    val activity: ChromecastOnboardingActivity,
    val mode: Int,
) : Runnable {

    /**
     * Mode 0 only shows the toast. Every other mode only sets the flag, so unknown modes also mark
     * the flow as started.
     */
    override fun run() {
        when (mode) {
            0 -> {
                // Tells the user that the Chromecast home app is disabled.
                Toaster.showResToast(
                    activity.stateHolderB.value,
                    R.string.onboarding_chromecast_home_app_disabled_toast
                )
            }
            else -> {
                // Marks the home app flow as started.
                activity.homeAppFlowStarted = true
            }
        }
    }
}
