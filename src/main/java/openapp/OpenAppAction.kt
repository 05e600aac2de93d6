package openapp

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.navigation.NavController

/**
 * Opens the app of [packageName]; when it is not installed, its page in the app store (or on the
 * store's web site when no store app is there).
 */
class OpenAppAction(
    val controller: NavController,
    val context: Context,
    val packageName: String,
    val index: Int,
) : () -> Unit {
    override fun invoke() {
        val launch = context.packageManager.getLaunchIntentForPackage(packageName)
        if (launch != null) {
            context.startActivity(launch)
            return
        }
        try {
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName")))
        } catch (e: ActivityNotFoundException) {
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$packageName")))
        }
    }
}
