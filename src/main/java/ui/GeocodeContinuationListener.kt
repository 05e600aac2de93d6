/*
 * Bridges the callback-based geocoding API to a suspended coroutine. It resumes the given
 * continuation with a location built from the first non-null address, or with null when there is
 * no such address or geocoding fails.
 */
package ui

import android.location.Address
import android.location.Geocoder.GeocodeListener
import com.dravovex.locationbyip.IpLocation
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

internal class GeocodeContinuationListener(val continuation: Continuation<IpLocation?>) : GeocodeListener {
    override fun onGeocode(addresses: List<Address?>) {
        val ipLocation = addresses.firstNotNullOfOrNull {
            it?.let { address ->
                IpLocation("success", "location api", address.countryName, address.countryCode)
            }
        }

        continuation.resume(ipLocation)
    }

    override fun onError(errorMessage: String?) {
        continuation.resume(null)
    }
}
