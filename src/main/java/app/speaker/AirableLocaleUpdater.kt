/*
 * Passes the held locale to the context's eqProfileService, and logs only after that call returns.
 */
package app.speaker

import app.context.AirableContext
import app.logging.Logger3
import java.util.Locale

class AirableLocaleUpdater(
    private val context: AirableContext,
    private val locale: Locale,
) {
    suspend fun update() {
        context.eqProfileService.setLocale(locale)
        Logger3.log("airablelocale is set")
    }
}
