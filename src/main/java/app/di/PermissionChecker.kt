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
import b1.Rect
import b1.f_2
import b3.ContextCompat
import c1.e0_2
import c1.j0_2
import c1.o0_2
import app.ui2.k_2
import app.ui2.l_2
import java.net.ProxySelector
import l2.Density
import l2.LayoutDirection
import app.session2.a_2
import app.compose.draw.k0_2

class PermissionChecker(val kind: Int) : a_2, EnumMapper, o0_2, l_2 {

    // Any first argument other than 1 selects kind 0.
    constructor(kind: Int, unused: Int) : this(if (kind != 1) 0 else 1)

    override fun get(): Any? {
        return when (kind) {
            0 -> k_2()
            else -> ProxySelector.getDefault()
        }
    }

    override fun a(
        size: Long,
        layoutDirection: LayoutDirection,
        density: Density
    ): j0_2 {
        return when (kind) {
            0 -> {
                val px = density.i0(k0_2.a)
                e0_2(
                    Rect(
                        left = 0.0f,
                        top = -px,
                        right = f_2.d(size),
                        bottom = f_2.b(size) + px
                    )
                )
            }

            else -> {
                val px2 = density.i0(k0_2.a)
                e0_2(
                    Rect(
                        left = -px2,
                        top = 0.0f,
                        right = f_2.d(size) + px2,
                        bottom = f_2.b(size)
                    )
                )
            }
        }
    }

    fun needsPermission(context: Context, type: Enum<*>): Boolean {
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
                            bluetoothAdapter == null || !bluetoothAdapter.isEnabled
                        }
                    }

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
                    DeviceSession.NEARBY_WIFI -> Build.VERSION.SDK_INT >= 33 && ContextCompat.checkSelfPermission(
                        context,
                        "android.permission.NEARBY_WIFI_DEVICES"
                    ) != 0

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
