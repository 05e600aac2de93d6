/*
 * Emits success again on the connector's state flow with its current device state, changing no
 * field.
 */
package app.discovery

import wifisetup.SuccessState

class WifiStateReset(
    private val state: SpeakerConnector2
) {
    suspend fun run() {
        val stateFlow = state
        val success = SuccessState(stateFlow.deviceState)
        stateFlow.stateFlow.emit(success)
    }
}
