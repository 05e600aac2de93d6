package app.crashreport

import android.content.Context
import android.location.LocationManager
import androidx.core.content.getSystemService
import androidx.core.location.LocationManagerCompat

/**
 * Whether location services are on; Wi-Fi and BLE scans find nothing while they are off, whatever
 * permissions the app holds.
 */
fun isServiceEnabled(context: Context): Boolean =
    context.getSystemService<LocationManager>()?.let(LocationManagerCompat::isLocationEnabled) ?: false
