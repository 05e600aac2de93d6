/*
 * Finishes the given onboarding activity when the view is clicked; mode 0 and every other mode
 * take that same step.
 */
package app.onboarding

import android.view.View
import com.dravovex.connect.onboarding.ChromecastOnboardingActivity

class OnboardingClickListener(
    val activity: ChromecastOnboardingActivity,
    val mode: Int,
) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (mode) {
            0 -> {
                activity.finish()
            }
            else -> {
                activity.finish()
            }
        }
    }
}
