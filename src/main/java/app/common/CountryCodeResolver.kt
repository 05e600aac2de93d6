package app.common

import app.session2.Logger2
import app.ui.AppUtils
import nn.d_2
import ui.CountryRegions
import ui.LocationResolver

object CountryCodeResolver : Logger2 {
    override fun logDebug(tag: String, message: String) {
        val forest = d_2.a
        forest.p(tag)
        forest.a(message)
    }

    override fun logInfo(tag: String, message: String) {
        val forest = d_2.a
        forest.p(tag)
        forest.c(message)
    }

    override fun logError(tag: String, message: String) {
        val forest = d_2.a
        forest.p(tag)
        forest.l(message)
    }

    /**
     * When no location resolves, null is passed on. The result comes from checking the code
     * against chinaCountries.
     */
    suspend fun fetchCountryCode(): Boolean =
        CountryRegions.containsRegionCode(
            AppUtils.getApp().locationResolver.value.resolveLocation(null)?.countryCode,
            CountryRegions.chinaCountries
        )

    /**
     * This is the same check with a resolver supplied by the caller instead of the app-wide one.
     */
    suspend fun fetchCountryCodeFrom(locationResolver: LocationResolver): Boolean =
        CountryRegions.containsRegionCode(
            locationResolver.resolveLocation(null)?.countryCode,
            CountryRegions.chinaCountries
        )
}
