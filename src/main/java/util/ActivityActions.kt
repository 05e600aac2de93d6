package util

import android.app.Activity
import android.content.Intent

/** Opens the system screen that handles [action], such as the location settings. */
fun startActivityForAction(activity: Activity, action: String) {
    activity.startActivity(Intent(action))
}
