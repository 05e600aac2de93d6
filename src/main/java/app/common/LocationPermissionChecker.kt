package app.common

import android.app.Application
import app.di.PermissionChecker

/** Finds the first location-related permission that is still missing, starting at [prefsKey]. */
class LocationPermissionChecker(
    application: Application,
    permissionsChecker: PermissionChecker,
    permission: Class<out Enum<*>>,
    prefsKey: Enum<*>?,
) : EnumFinder(application, permissionsChecker, permission, prefsKey)
