/*
 * Asks the app's LocationResolver for a location and logs it at info level, returning nothing.
 */
package app.localization

import com.dravovex.connect.App
import timber.log.Timber
import ui.LocationResolver

class StartupLocationLogger(
    private val app: App
) {
    suspend operator fun invoke() {
        val provider: LocationResolver = app.locationResolver.value
        val loc = provider.fetchIpLocation(false)
        Timber.i("Location on app startup: $loc")
    }
}
