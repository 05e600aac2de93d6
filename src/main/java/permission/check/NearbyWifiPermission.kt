/*
 * Permission requirement satisfied when the app currently holds the given permission, checked
 * through ContextCompat on each call.
 */
package permission.check

import android.Manifest
import android.app.Application
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat

class NearbyWifiPermission(permission: String) : PermissionRequirement(permission) {

    override fun isSatisfied(context: Application): Boolean {
        return ContextCompat.checkSelfPermission(
            context,
            permission
        ) == PackageManager.PERMISSION_GRANTED
    }

    companion object {
        /**
         * Shared instance that checks NEARBY_WIFI_DEVICES.
         */
        val nearbyWifiDevices = NearbyWifiPermission(Manifest.permission.NEARBY_WIFI_DEVICES)
    }
}
