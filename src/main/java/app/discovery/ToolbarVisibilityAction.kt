/*
 * When invoked, switches the onboarding activity between two looks by kind. Kind 0 makes the root
 * background transparent and hides the toolbar. Any other kind restores the window background and
 * shows the toolbar.
 */
package app.discovery

import com.dravovex.connect.R
import com.dravovex.connect.onboarding.manual.ManualSpeakerOnboardingActivity

class ToolbarVisibilityAction(
    private val activity: ManualSpeakerOnboardingActivity,
    private val kind: Int,
) : Function0<Unit> {
    private fun applyToolbarState() {
        when (kind) {
            0 -> {
                activity.binding.rootLayout.setBackgroundResource(android.R.color.transparent)
                // 8 is View.GONE; the 0 below is View.VISIBLE.
                activity.binding.toolbar.visibility = 8
                return
            }
            else -> {
                activity.binding.rootLayout.setBackgroundResource(R.color.window_background)
                activity.binding.toolbar.visibility = 0
                return
            }
        }
    }

    override fun invoke() {
        applyToolbarState()
    }
}
