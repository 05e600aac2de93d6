/*
 * Looks up the device's IP-based country code, or null.
 */
package app.speaker4

import ui.IpLocationDetector

class CountryFetcher {
    suspend fun fetch(): String? {
        val ipLocation = IpLocationDetector.requestIpLocation()
        return ipLocation?.countryCode
    }
}
