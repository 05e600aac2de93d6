package app.crashreport

import android.content.Context
import android.content.Intent
import android.provider.Settings

/**
 * Opens the phone's Wi-Fi settings, where the user joins the network the set-up asks for.
 */
fun Context.openNetworkSettings() {
    startActivity(Intent(Settings.ACTION_WIFI_SETTINGS))
}
