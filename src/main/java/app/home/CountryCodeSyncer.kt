/*
 * Writes the country code of the last known location to the speaker-group repository, the stored
 * preference and the analytics user property, but only when it differs from the code saved before.
 */
package app.home

import app.collections.util.AppHelpers
import session.storage.ConfigStore
import app.firestore.SpeakerGroupRepo
import ui.LocationResolver
import analytics.property.UserProperty

class CountryCodeSyncer(
    private val ipLocationProvider: LocationResolver,
    private val countryCodeRepository: SpeakerGroupRepo,
    private val preferences: ConfigStore,
) {

    suspend fun syncCountryCode() {
        val savedCountryCode = preferences.store.getString("firebaseUserCountryCodeAlpha2")
        val detectededCountryCode = ipLocationProvider.lastKnownLocation()?.countryCode ?: return
        // A repeated country returns here, so the three writes run once per change.
        if (detectededCountryCode == savedCountryCode) return

        countryCodeRepository.setCountryCodeAlpha2(detectededCountryCode)
        preferences.store.putString("firebaseUserCountryCodeAlpha2", detectededCountryCode)
        AppHelpers.setUserProperty(UserProperty.COUNTRY_CODE, detectededCountryCode)
    }
}
