/*
 * Defines the LED-state options for the troubleshooting root screen and a composable that shows
 * that screen. The last option uses a named drawable rather than a raw resource id.
 */
package app.troubleshoot2

import androidx.compose.runtime.Composable
import app.crashreport.ConnectTheme
import app.troubleshoot.AnimatedIcon
import app.troubleshoot.StaticIcon
import lorderen.TroubleshootContent
import troubleshoot.TroubleshootRootOption
import com.dravovex.connect.R
import androidx.navigation.NavController

// LED states offered on the troubleshooting root screen, each with its drawable resource id
val troubleshootItems = listOf(
    TroubleshootRootOption(R.string.troubleshoot_alternating_white_and_amber, AnimatedIcon(2131165602)),
    TroubleshootRootOption(R.string.troubleshoot_solid_white, StaticIcon(2131165608)),
    TroubleshootRootOption(R.string.troubleshoot_pulsing_white, AnimatedIcon(2131165606)),
    TroubleshootRootOption(R.string.troubleshoot_solid_amber, StaticIcon(2131165607)),
    TroubleshootRootOption(R.string.troubleshoot_pulsing_amber, AnimatedIcon(2131165605)),
    TroubleshootRootOption(R.string.troubleshoot_flashing_amber, AnimatedIcon(2131165603)),
    TroubleshootRootOption(R.string.troubleshoot_off, StaticIcon(2131165604)),
    TroubleshootRootOption(R.string.troubleshoot_need_support, StaticIcon(R.drawable.ic_trouble_need_support))
)

/**
 * Must be called inside a composition, since it is marked composable.
 */
@Composable
fun troubleshootScreen(navController: NavController) {
    ConnectTheme.showContent(navController) {
        // render receives the lambda's receiver, which ties the content to the scope that
        // showContent provides.
        TroubleshootContent(navController, 5).render(this)
    }
}
