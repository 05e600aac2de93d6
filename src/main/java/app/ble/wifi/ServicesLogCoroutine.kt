/*
 * Logs a description of each of the BLE client's services, one per line, but only when the given
 * state equals StandbyState.
 */
package app.ble.wifi

import app.crashreport.Logger2
import app.crashreport.Logger3

internal suspend fun SpeakerOnboardingClient.logServices(state: ConnectionState) {
    if (state == StandbyState) {
        val servicesF = this.bleClient.services
        val servicesV = servicesF?.toList()
        val logArg: Logger2 = Logger3.logger
        val logVal: String? = servicesV?.joinToString(
            separator = "\n ",
            transform = HeaderItem::describeService
        )
        // When the services are null, the concatenation appends the text null.
        val message: String = "Peripheral services " + logVal
        logArg.log(message = message)
    }
}
