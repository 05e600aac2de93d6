package app.compose2

import android.content.Context

/** Hands playback over to the given music app: opens it, or its store page when it is missing. */
fun Context.showPanel(app: Any) {
    if (app is ViewExtensions) openMusicApp(this, app)
}
