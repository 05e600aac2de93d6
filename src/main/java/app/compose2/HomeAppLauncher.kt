package app.compose2

import android.content.Context
import app.navigation.GoogleHomeLauncher

/**
 * The action of a "open Google Home" button: while the Home app is switched off on the phone it
 * runs [onDisabled] (which tells the user), otherwise it opens the app and runs [onLaunched].
 */
fun homeAppLauncher(
    context: Context,
    launcher: GoogleHomeLauncher,
    onDisabled: Runnable,
    onLaunched: Runnable,
): () -> Unit = {
    if (launcher.isDisabled(context)) {
        onDisabled.run()
    } else {
        launcher.launch(context)
        onLaunched.run()
    }
}
