/*
 * Checks whether the country code of the resolved location is in CountryRegions.chinaCountries,
 * and sends Logger2 messages to Timber at debug, info and error level. fetchCountryCode uses the
 * app-wide resolver and fetchCountryCodeFrom uses the one passed in. Both pass null to
 * resolveLocation and can hand a null code to containsRegionCode.
 */
package app.common

import app.session2.Logger2
import com.dravovex.connect.App
import timber.log.Timber
import ui.CountryRegions
import ui.LocationResolver

object CountryCodeResolver : Logger2 {
    override fun logDebug(tag: String, message: String) {
        val forest = Timber
        forest.tag(tag)
        forest.d(message)
    }

    override fun logInfo(tag: String, message: String) {
        val forest = Timber
        forest.tag(tag)
        forest.i(message)
    }

    override fun logError(tag: String, message: String) {
        val forest = Timber
        forest.tag(tag)
        forest.e(message)
    }

    suspend fun fetchCountryCode(): Boolean =
        CountryRegions.containsRegionCode(
            App.getApp().locationResolver.value.resolveLocation(null)?.countryCode,
            CountryRegions.chinaCountries
        )

    suspend fun fetchCountryCodeFrom(locationResolver: LocationResolver): Boolean =
        CountryRegions.containsRegionCode(
            locationResolver.resolveLocation(null)?.countryCode,
            CountryRegions.chinaCountries
        )
}
