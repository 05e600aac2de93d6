package app.common

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.location.LocationManager
import android.os.Build
import androidx.core.content.ContextCompat
import androidx.core.location.LocationManagerCompat
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import java.util.Optional

/** Why the phone cannot yet look for speakers on the Wi-Fi; an empty Optional means it can. */
enum class LocationStatus {
    NO_PERMISSION,
    NO_LOCATION_SERVICE,
    NO_LOCATION_PERMISSION_REQUESTED,
    HAS_PERMISSION,
}

/**
 * Tells whether the location permission (and, from Android 13, the nearby Wi-Fi devices
 * permission) is held and location services are on, which Wi-Fi scans for speakers need.
 */
class LocationMonitor(private val context: Context) {

    private val state = MutableStateFlow(computeStatus())

    val locationState: StateFlow<Optional<LocationStatus>> = state

    fun currentStatus(): Optional<LocationStatus> = computeStatus().also { state.value = it }

    private fun computeStatus(): Optional<LocationStatus> {
        val permissions = if (Build.VERSION.SDK_INT >= 33) {
            listOf(Manifest.permission.NEARBY_WIFI_DEVICES, Manifest.permission.ACCESS_FINE_LOCATION)
        } else {
            listOf(Manifest.permission.ACCESS_FINE_LOCATION)
        }
        if (permissions.any { ContextCompat.checkSelfPermission(context, it) != PackageManager.PERMISSION_GRANTED }) {
            return Optional.of(LocationStatus.NO_PERMISSION)
        }
        val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        if (!LocationManagerCompat.isLocationEnabled(locationManager)) {
            return Optional.of(LocationStatus.NO_LOCATION_SERVICE)
        }
        return Optional.empty()
    }
}
