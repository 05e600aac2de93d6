/*
 * Maps a fixed index to one onboarding action, which runs when the fragment's click or long-click
 * listeners invoke it.
 */
package app.onboarding4

import android.content.Intent
import com.dravovex.connect.R

class OnboardingClickAction(
    private val fragment: UserOnboardingFragment,
    private val index: Int
) : () -> Unit {

    private fun runAction() {
        // The fragment passes 0 and 1 for the two support buttons, 2 for the troubleshooting
        // starter and 3 for the header long press. It passes 4 for the list support button, which
        // falls to the else branch.
        when (index) {
            // With no host nothing happens, but a host of another type makes the nullable cast
            // throw.
            3 -> (fragment.getOnboardingHost() as UserOnboardingMainFragment?)?.navigateAfterOnboarding()
            0 -> {
                fragment.showChildMessage(
                    fragment.getString(R.string.location_permission_required_title)
                )
            }

            2 -> {
                fragment.startActivity(Intent().setClassName(
                    fragment.requireContext(),
                    "com.dravovex.connect.troubleshoot.TroubleshootingActivity"
                ), null)
            }

            1 -> {
                fragment.showChildMessage(
                    fragment.getString(R.string.location_services_required_title)
                )
            }

            else -> {
                val string = fragment.getString(R.string.choose_your_speaker)
                fragment.showChildMessage(string)
            }
        }
    }

    override fun invoke() {
        this.runAction()
    }
}
