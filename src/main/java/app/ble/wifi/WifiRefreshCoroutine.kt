/*
 * Emits the owner's current connection status into the flow, and emits nothing when
 * getConnectionStatus returns null.
 */
package app.ble.wifi

import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<SpeakerConnectionStatus>.emitConnectionStatus(owner: SpeakerOnboardingClient) {
    val connStatus: SpeakerConnectionStatus? = owner.getConnectionStatus()
    if (connStatus != null) {
        this.emit(value = connStatus)
    }
}
