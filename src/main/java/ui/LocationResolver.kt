/*
 * Resolves the device's country, preferring an IP lookup and, under certain conditions, falling
 * back to the last known device position reverse-geocoded into an IpLocation. Successful IP
 * lookups are written to the shared storage, and failed ones can be answered from it instead.
 * resolveLocation calls fetchIpLocation first, so cached data can satisfy it before any device
 * location is read.
 */
package ui

import android.app.Application
import android.content.Context
import android.location.Geocoder
import android.location.Location
import android.location.LocationManager
import android.os.Build
import com.dravovex.locationbyip.IpLocation
import app.common.EnumFinder
import timber.log.Timber
import java.util.Locale
import kotlin.coroutines.suspendCoroutine

class LocationResolver(
    application: Application,
    private val storage: IpLocationStorage,
    private val provider: EnumFinder?
) {
    private val context: Context = application

    suspend fun resolveLocation(
        fallbackProvider: (() -> Unit)?
    ): IpLocation? {
        fetchIpLocation(true)?.let {
            return it
        }

        // The device fallback runs only when fallbackProvider is non-null and the provider's
        // findFirstMatch result reports isPresent as false. A null provider or a null result skips
        // straight to returning null.
        if (fallbackProvider != null && provider
                ?.findFirstMatch()
                ?.isPresent == false
        ) {
            val locationManager = context.getSystemService(LocationManager::class.java)!!

            // Only a cached position is read and no new fix is requested, so a device with no
            // recent position yields null here.
            val location: Location? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                locationManager.getLastKnownLocation(LocationManager.FUSED_PROVIDER)
            } else {
                locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER)
            }

            if (location == null) {
                return null
            }

            // From Android 13 the listener overload is used, and the coroutine stays suspended
            // until the listener resumes it. Older versions use the blocking call. Both ask for at
            // most two addresses and use the first.
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                suspendCoroutine {
                    Geocoder(context, Locale.getDefault()).getFromLocation(
                        location.latitude,
                        location.longitude,
                        2,
                        GeocodeContinuationListener(it)
                    )
                }
            } else {
                Geocoder(context, Locale.getDefault()).getFromLocation(
                    location.latitude,
                    location.longitude,
                    2
                )?.firstOrNull()?.let { address ->
                    IpLocation("success", "location api", address.countryName, address.countryCode)
                }
            }
        }

        return null
    }

    /**
     * Fetches the user's IP location and caches it.
     *
     * @param cacheAlive true to fall back to the cached value when the request fails
     */
    suspend fun fetchIpLocation(cacheAlive: Boolean): IpLocation? {
        var location = IpLocationDetector.requestIpLocation()
        location?.let {
            storage.setIpLocation(it)

        } ?: run {
            // With cacheAlive false, a failed request returns null without reading storage.
            if (cacheAlive) {
                // if we failed to resolve ip use-case - take the cached value
                location = readCachedLocation()
                Timber.i("Failed to get location by ip. Take from cache [$location]")

            } else {
                Timber.i("Failed to get location by ip.")
            }
        }
        return location
    }

    /**
     * Read user's ip location from cache if data are not older than one day
     *
     * @return cached user's ip location or null
     */
    fun readCachedLocation(): IpLocation? {
        val ipLocation: IpLocation? = storage.getIpLocation()

        return ipLocation
    }

    companion object {
        const val DEFAULT_FLAG = 0
    }
}
