package app.common

import android.app.Application
import app.di.PermissionChecker

/** Finds the first Bluetooth set-up permission or radio that is still missing, starting at [prefsKey]. */
class BluetoothPermissionChecker(
    application: Application,
    permissionsChecker: PermissionChecker,
    permission: Class<out Enum<*>>,
    prefsKey: Enum<*>?,
) : EnumFinder(application, permissionsChecker, permission, prefsKey)
