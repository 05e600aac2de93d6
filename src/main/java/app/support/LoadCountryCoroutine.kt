/*
 * Fills the support view model's starting state by picking a Country from the location resolved by
 * settingsRepository. The Country is null when either the code or the name is missing. It then
 * loads speaker info on the IO dispatcher into deviceState and logs the current user's email.
 */
package app.support

import app.logging.Logger3
import app.speaker4.SpeakerInfoLoader
import app.support.model.Country
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun SupportViewModel.loadCountry() {
    val ipLocation = settingsRepository.resolveLocation(null)
    val country = if (ipLocation != null &&
        ipLocation.countryCode != null &&
        ipLocation.country != null
    ) {
        Country(
            code = ipLocation.countryCode!!,
            name = ipLocation.country!!
        )
    } else null
    selectedItem.value = country
    deviceState.value = withContext(Dispatchers.IO) {
        SpeakerInfoLoader(firmwareRepository).loadInfo()
    }
    Logger3.logVerboseFunc("Creating support case for ${deviceRepository.getCurrentUser()?.email}")
}
