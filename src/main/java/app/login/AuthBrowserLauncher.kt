package app.login

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import com.dravovex.connect.App
import com.dravovex.connect.R

/**
 * Opens the account web pages in a browser. The page signs the user in or up and hands a custom
 * token back to the app through a link to LoginOrSignUpActivity (`?token=…`).
 */
object AuthBrowserLauncher {

    /** The page for [action], under the account web address the app is set to. */
    fun createRequest(action: AuthAction): Uri =
        Uri.parse(App.getApp().getString(R.string.account_web_url)).buildUpon().appendPath(action.path).build()

    /** False when no browser can open the page. */
    fun launch(activity: Activity, request: Uri): Boolean = try {
        activity.startActivity(Intent(Intent.ACTION_VIEW, request).addCategory(Intent.CATEGORY_BROWSABLE))
        true
    } catch (e: ActivityNotFoundException) {
        false
    }
}
