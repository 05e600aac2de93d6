/*
 * Decides whether location-based support applies to the given account. A missing or guest account
 * passes without a lookup; otherwise the result is the country code lookup, bounded by a timeout.
 */
package app.settings2

import app.common.CountryCodeResolver
import app.logging.Logger3
import app.profile.Account2
import kotlinx.coroutines.withTimeout

class LocationSupportCheck(
    private val user: Account2?,
) {
    suspend fun check(): Boolean =
        run {
            // Missing or guest users are treated as supported without a lookup.
            if (user == null || user.isGuest) return@run true

            return@run try {
                // If the lookup takes more than 200 ms, withTimeout throws a
                // TimeoutCancellationException, which is an Exception. The catch below logs it and
                // returns false, as it does for any other failure.
                withTimeout(200L) {
                    CountryCodeResolver.fetchCountryCode()
                }
            } catch (e: Exception) {
                Logger3.error(e, "Failed to determine user location for support")
                false
            }
        }
}
