package screenactions

import android.app.Activity
import android.content.Context
import androidx.navigation.NavController
import app.crashreport.ConnectTheme

/**
 * A button of the solid-white and solid-amber pages (23 to 28) and of the alternating page (29).
 * Wi-Fi settings opens the phone's Wi-Fi settings, try again goes back to the guide's first page,
 * contact support opens the contact form, and the speaker list closes the guide, which was opened
 * from the speaker list.
 */
class ScreenAction(val controller: NavController, val context: Context, val id: Int) : () -> Unit {
    override fun invoke() {
        when (id) {
            23, 26 -> ConnectTheme.openGuide(controller, context)
            24, 27 -> ConnectTheme.openSettings(controller, context)
            25, 28 -> ConnectTheme.openFeedback(controller, context)
            else -> (context as? Activity)?.finish()
        }
    }
}
