/*
 * Acts on collected values by kind. Kind 0 treats each value as an updated SpeakerDevice: it saves
 * the speaker for the current session, rebuilds the current gateway state around it, and refreshes
 * the speaker list. Any other kind reads a pair of pending speakers and a gateway state. It
 * re-checks the connection unless some speaker shares the state's device network, and it always
 * re-checks on a null value.
 */
package app.speaker5

import kotlinx.coroutines.flow.FlowCollector

class SpeakerStateCollector(
    private val owner: DeviceManager,
    private val kind: Int,
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> {
                val speaker = value as SpeakerDevice
                owner.speakerStorage.saveSpeaker(owner.sessionProvider.current(), speaker)
                val currentState = owner.connectionState.value
                // When the current state is not a GatewayState it is left as is, but the speaker
                // is still saved and the list is refreshed.
                if (currentState is GatewayState) {
                    val newState = when (currentState) {
                        is BaseGatewayHolder -> BaseGatewayHolder(
                            currentState.speakerConnection.copy(
                                device = speaker,
                            )
                        )

                        is AsUpdateState -> AsUpdateState(speaker)
                    }
                    AnalyticsLogger.info("Speaker data has changed change connection")
                    owner.setConnectionState(newState)
                }
                owner.refreshSpeakerList()
            }

            else -> {
                val pair = value as Pair<*, *>?
                if (pair != null) {
                    @Suppress("UNCHECKED_CAST")
                    val speakers = pair.first as List<PendingSpeaker>
                    val state = pair.second as GatewayState
                    if (speakers.any { it.device.network == state.device.network }) {
                        // selected device is still on the network
                        return
                    }
                    AnalyticsLogger.info("no selected device on network. Double check")
                    owner.checkConnection()
                } else {
                    owner.checkConnection()
                }
            }
        }
    }

}
