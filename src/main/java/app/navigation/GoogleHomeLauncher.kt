package app.navigation

import android.content.Context
import android.content.Intent
import android.net.Uri

/**
 * Opens Google's Home app, where a speaker with Chromecast built-in is set up for casting; when the
 * app is not installed, its page in the Play Store instead.
 */
class GoogleHomeLauncher {
    /** The Home app is installed but switched off on this phone, so it can't be opened. */
    fun isDisabled(context: Context): Boolean =
        runCatching { !context.packageManager.getApplicationInfo(HOME_APP_PACKAGE, 0).enabled }.getOrDefault(false)

    fun launch(context: Context) {
        val intent = context.packageManager.getLaunchIntentForPackage(HOME_APP_PACKAGE)
            ?: Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$HOME_APP_PACKAGE"))
        context.startActivity(intent)
    }

    companion object {
        const val HOME_APP_PACKAGE = "com.google.android.apps.chromecast.app"
    }
}
