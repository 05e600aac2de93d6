package app.compose2

import android.content.Context
import android.content.Intent
import android.net.Uri

/**
 * Opens the music [app] when it is installed, else its page in the store so the user can get it.
 */
fun openMusicApp(context: Context?, app: ViewExtensions) {
    context ?: return
    val launch = context.packageManager.getLaunchIntentForPackage(app.appPackage)
        ?: Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=${app.appPackage}"))
    context.startActivity(launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
}
