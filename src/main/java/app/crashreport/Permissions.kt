package app.crashreport

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.content.ContextCompat

private fun Context.isGranted(permission: String): Boolean =
    ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED

/** Activity recognition is a runtime permission from Android 10; before that it is always held. */
fun hasActivityPermission(context: Context): Boolean =
    Build.VERSION.SDK_INT < Build.VERSION_CODES.Q || context.isGranted(Manifest.permission.ACTIVITY_RECOGNITION)

fun hasPhonePermission(context: Context): Boolean = context.isGranted(Manifest.permission.READ_PHONE_STATE)

/**
 * From Android 12 nearby devices are reached with Bluetooth scan and connect; older versions scan
 * with fine location.
 */
fun hasNearbyPermission(context: Context): Boolean =
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
        context.isGranted(Manifest.permission.BLUETOOTH_SCAN) && context.isGranted(Manifest.permission.BLUETOOTH_CONNECT)
    } else {
        context.isGranted(Manifest.permission.ACCESS_FINE_LOCATION)
    }

/** Notifications need a runtime permission from Android 13. */
fun hasNotificationPermission(context: Context): Boolean =
    Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU || context.isGranted(Manifest.permission.POST_NOTIFICATIONS)
