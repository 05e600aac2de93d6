/*
 * Renames the connected speaker by writing the new name to the device-name path through the
 * connector's speaker client. It then emits success with the current device state, or Failed, on
 * the connector's state flow.
 */
package app.discovery

import app.result2.Ok
import wifisetup.OnboardingStates
import wifisetup.SuccessState
import com.dravovex.streamunlimitedapi.model.ApiRolesKey
import com.dravovex.streamunlimitedapi.model.base.ApiPath
import com.dravovex.streamunlimitedapi.model.base.string_

class DeviceNameRequest(
    private val state: SpeakerConnector2,
    private val name: String,
) {
    suspend fun send() {
        val connector = state
        val response = connector.speakerClient?.setData(
            Unit::class.java,
            ApiPath.deviceName,
            ApiRolesKey.value,
            string_(name)
        )
        // With no speaker client, the safe call gives null, so this takes the else branch and
        // emits Failed.
        when (response) {
            is Ok -> connector.stateFlow.emit(SuccessState(connector.deviceState))
            else -> connector.stateFlow.emit(OnboardingStates.Failed)
        }
    }
}
