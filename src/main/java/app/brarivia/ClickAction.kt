/*
 * Turns an integer code into a no-argument action for a BrariViaFragment. Codes 0, 1 and 2
 * navigate and yield Unit, while any other code returns the fragment's screen_mode argument parsed
 * as a ScreenMode.
 */
package app.brarivia

import android.content.Intent
import com.dravovex.connect.R
import app.settings2.PreferenceFlow
import app.brarivia.BrariViaFragment.ScreenMode

class ClickAction(
    private val owner: BrariViaFragment,
    private val type: Int,
) : Function0<Any> {

    private fun runAction() {
        when (type) {
            0 -> owner.startActivity(Intent().setClassName(owner.requireContext(), "com.dravovex.connect.troubleshoot.TroubleshootingActivity"))
            // Codes 1 and 2 need a parent fragment that is a PreferenceFlow, or the cast throws.
            1 -> (owner.parentFragment as PreferenceFlow)
                .showFragment(owner.getString(R.string.location_permission_required_title))
            else -> (owner.parentFragment as PreferenceFlow)
                .showFragment(owner.getString(R.string.location_services_required_title))
        }
    }

    override fun invoke(): Any = when (type) {
        0, 1, 2 -> runAction()
        else -> owner.arguments?.let {
            ScreenMode.valueOf(it.getString("screen_mode") ?: error("No value for key: screen_mode."))
        }!!
    }
}
