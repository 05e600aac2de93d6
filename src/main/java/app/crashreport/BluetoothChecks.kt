/*
 * Tells whether the phone has Bluetooth LE and whether each Bluetooth permission is held. Every
 * permission check goes through one helper that reads the runtime grant.
 */
package app.crashreport

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat

/** The phone can set up a speaker over Bluetooth only if it has Bluetooth LE. */
fun isBluetoothAvailable(context: Context): Boolean =
    context.packageManager.hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)

fun hasBluetoothScanPermission(context: Context): Boolean = granted(context, Manifest.permission.BLUETOOTH_SCAN)

fun hasBluetoothConnectPermission(context: Context): Boolean = granted(context, Manifest.permission.BLUETOOTH_CONNECT)

fun hasBluetoothAdminPermission(context: Context): Boolean = granted(context, Manifest.permission.BLUETOOTH_ADMIN)

/**
 * This is true only when the grant equals PERMISSION_GRANTED, so a denied permission gives false.
 */
private fun granted(context: Context, permission: String): Boolean =
    ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED
