/*
 * Reports whether the app still lacks what a permission-related enum value needs, returning true
 * when something is missing. The int kind decides which enum the value is cast to: HomeFragment
 * for kind 0, DeviceSession for any other kind. Passing the other enum type throws
 * ClassCastException at the cast.
 */
package app.di

import android.bluetooth.BluetoothManager
import android.content.Context
import android.os.Build
import app.common.DeviceSession
import app.common.EnumMapper
import app.common.HomeFragment
import app.crashreport.hasActivityPermission
import app.crashreport.hasNearbyPermission
import app.crashreport.hasNotificationPermission
import app.crashreport.hasPhonePermission
import androidx.core.content.ContextCompat

/**
 * The primary constructor keeps any int as given, but only 0 takes the HomeFragment branch.
 */
class PermissionChecker(val kind: Int) : EnumMapper {

    // Any first argument other than 1 selects kind 0.
    constructor(kind: Int, unused: Int) : this(if (kind != 1) 0 else 1)

    override fun needsPermission(context: Context, type: Enum<*>): Boolean {
        when (kind) {
            0 -> {
                val permission = type as HomeFragment
                return when (permission) {
                    HomeFragment.ACTIVITY -> !hasActivityPermission(context)
                    HomeFragment.PHONE -> !hasPhonePermission(context)
                    HomeFragment.BLUETOOTH -> {
                        if (!hasNearbyPermission(context)) {
                            true
                        } else {
                            // Check if Bluetooth is enabled
                            val bluetoothManager =
                                ContextCompat.getSystemService(
                                    context,
                                    BluetoothManager::class.java
                                )
                            val bluetoothAdapter = bluetoothManager?.adapter
                            // A null manager or adapter, as on a device without Bluetooth, counts
                            // as still needed, the same as a disabled adapter.
                            bluetoothAdapter == null || !bluetoothAdapter.isEnabled
                        }
                    }

                    // Nearby permission is required on every version. From API 33
                    // NEARBY_WIFI_DEVICES must also be granted. Below 33 that check is skipped, so
                    // nearby permission alone returns false.
                    HomeFragment.WIFI -> {
                        if (!hasNearbyPermission(context)) {
                            true
                        } else if (Build.VERSION.SDK_INT >= 33 && ContextCompat.checkSelfPermission(
                                context,
                                "android.permission.NEARBY_WIFI_DEVICES"
                            ) != 0
                        ) {
                            true
                        } else {
                            false
                        }
                    }
                }
            }

            else -> {
                val permission = type as DeviceSession
                return when (permission) {
                    // checkSelfPermission returns 0 (PERMISSION_GRANTED) when granted, so != 0
                    // means denied. Below API 33 this entry is never reported as needed.
                    DeviceSession.NEARBY_WIFI -> Build.VERSION.SDK_INT >= 33 && ContextCompat.checkSelfPermission(
                        context,
                        "android.permission.NEARBY_WIFI_DEVICES"
                    ) != 0

                    // Only fine location is checked, so coarse location alone still returns true.
                    DeviceSession.LOCATION -> ContextCompat.checkSelfPermission(
                        context,
                        "android.permission.ACCESS_FINE_LOCATION"
                    ) != 0

                    DeviceSession.NOTIFICATION -> !hasNotificationPermission(context)
                }
            }
        }
    }
}
