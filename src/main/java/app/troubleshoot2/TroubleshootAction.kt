/*
 * Turns a numeric action id into a navigation call on the troubleshooting helpers, so a button can
 * hold it as a plain no-argument function. Invoking the object runs execute. Ids 0 to 17 map onto
 * the link, settings or guide helpers, and every other id goes to feedback.
 */
package app.troubleshoot2

import android.content.Context
import app.crashreport.ConnectTheme
import androidx.navigation.NavController

// actionId selects which destination is opened when the action runs
class TroubleshootAction(val navController: NavController, val context: Context?, val actionId: Int) : Function0<Unit> {
    /**
     * The NavController and the possibly null context are passed unchanged to every helper. Only
     * the chosen helper differs between ids.
     */
    fun execute() {
        when (this.actionId) {
            0 -> ConnectTheme.openLink(this.navController, this.context)
            1 -> ConnectTheme.openSettings(navController = this.navController, context = this.context)
            2 -> ConnectTheme.openLink(this.navController, this.context)
            3 -> ConnectTheme.openLink(this.navController, this.context)
            4 -> ConnectTheme.openSettings(navController = this.navController, context = this.context)
            5 -> ConnectTheme.openLink(this.navController, this.context)
            6 -> ConnectTheme.openSettings(navController = this.navController, context = this.context)
            7 -> ConnectTheme.openLink(this.navController, this.context)
            8 -> ConnectTheme.openSettings(navController = this.navController, context = this.context)
            9 -> ConnectTheme.openLink(this.navController, this.context)
            // Ids 10 and 13 are the only ones that open the guide.
            10 -> ConnectTheme.openGuide(this.navController, this.context)
            11 -> ConnectTheme.openSettings(navController = this.navController, context = this.context)
            12 -> ConnectTheme.openLink(this.navController, this.context)
            13 -> ConnectTheme.openGuide(this.navController, this.context)
            14 -> ConnectTheme.openSettings(navController = this.navController, context = this.context)
            15 -> ConnectTheme.openLink(this.navController, this.context)
            16 -> ConnectTheme.openLink(this.navController, this.context)
            17 -> ConnectTheme.openLink(this.navController, this.context)
            else -> ConnectTheme.openFeedback(this.navController, this.context)
        }
    }

    /**
     * Lets the action be used wherever a () -> Unit is expected, such as a click handler.
     */
    override fun invoke() {
        execute()
    }
}
