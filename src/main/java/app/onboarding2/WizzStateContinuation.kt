/*
 * Emits at most one state per call, chosen by checks in a fixed priority order, and some paths
 * emit nothing. A non-null connection wins over all else and cancels owner.job. Next come early
 * returns for getWizz, running progress, a device that is not enabled, and paused progress. Only
 * then does the task type pick the state, with WiFi discovery reading the repository's current
 * SSID.
 */
package app.onboarding2

import app.ble.wifi.DeviceState
import app.discovery.unquote
import app.result.BleConnecting
import app.result.BleNotFound
import app.result.CancelledState
import app.result.Connect
import app.result.ConnectErrorType
import app.result.ConnectingToWiFi
import app.result.ConnectionState
import app.result.GiveName
import app.result.Initiate
import app.result.LoadedNetworks
import app.result.ProgressState
import app.result.ResultState
import app.result.SelectNetwork
import app.result.SilentState
import app.result.WrongPasswordError
import app.speaker5.SpeakerConnection
import kotlinx.coroutines.flow.FlowCollector
import timber.log.Timber

// Maps the combined onboarding inputs to the next UI state.
suspend fun FlowCollector<Any?>.wizzState(
    owner: ConnectViewModel,
    resultState: ResultState?,
    task: DiscoveryState,
    deviceState: DeviceState?,
    connection: SpeakerConnection?,
    getWizz: Boolean
) {
    // Logs every input before any branch, so states that emit nothing still leave a trace.
    Timber.d("Wizz STATE [$resultState, $task, $deviceState, \n$connection \n$getWizz]")

    if (connection != null) {
        // Cancelling with a null cause stops any pending owner job once a speaker connection
        // exists.
        owner.job?.cancel(null as kotlinx.coroutines.CancellationException?)
        // A null resultState falls into the else branch and emits disconnected.
        when (resultState) {
            is SilentState, is CancelledState -> emit(GiveName(connection.device.deviceName))
            is Connect -> emit(ConnectionState.connecting)
            else -> emit(ConnectionState.disconnected)
        }
        return
    }
    // With getWizz true only SilentState gets past here, so for example getWizz true with a null
    // resultState emits nothing.
    if (getWizz && resultState !is SilentState) {
        return
    }
    if (resultState == ProgressState.running) {
        emit(ConnectionState.disconnected)
        return
    }
    // A null deviceState also counts as not enabled, giving Initiate(null).
    if (deviceState != DeviceState.ENABLED) {
        emit(Initiate(deviceState))
        return
    }
    if (resultState == ProgressState.paused) {
        emit(ConnectionState.connected)
        return
    }
    when {
        task is Connecting -> emit(BleConnecting(task.name))
        // With getWizz true, a discovery timeout skips this branch and is tested against the later
        // ones.
        task is DiscoveryTimeout && !getWizz -> emit(BleNotFound(task.speaker, task.exception))
        task is WifiConnectionTimeout ->
            emit(ConnectingToWiFi(task.ssid, ConnectErrorType.NOT_FOUND_IN_NETWORK))
        task is WiFiDiscovery -> when {
            resultState == ProgressState.starting -> {
                val wifis = task.wifis
                val empty = wifis.isEmpty()
                // Matches the first network whose unquoted SSID equals the unquoted current SSID,
                // and yields null if none does.
                val selected = wifis.firstOrNull { wifi ->
                    val currentSsid = owner.speakerRepository.wifiState.value.ssid
                    (if (currentSsid != null) currentSsid.unquote() else null) ==
                        wifi.ssid.unquote()
                }
                val ssid = owner.speakerRepository.wifiState.value.ssid
                val unquoted = if (ssid != null) ssid.unquote() else null
                // Sends the empty flag, the full list, the matched network or null, and the
                // unquoted current SSID.
                emit(LoadedNetworks(empty, wifis, selected, unquoted))
            }
            resultState is Connect -> emit(ConnectingToWiFi(resultState.network.ssid, null))
            resultState == ProgressState.paused -> emit(ConnectionState.connected)
            resultState is SelectNetwork -> {
                val ssid = owner.speakerRepository.wifiState.value.ssid
                // Here empty is always false and the current SSID is passed as stored, without
                // unquote.
                emit(LoadedNetworks(false, task.wifis, resultState.network, ssid))
            }
            else -> Unit
        }
        task is WiFiConnecting -> emit(ConnectingToWiFi(task.ssid, null))
        task is WrongPassword -> emit(WrongPasswordError())
        // Any other WifiEvent only emits disconnected when owner.secure is true.
        task is WifiEvent && owner.secure -> emit(ConnectionState.disconnected)
        // A null owner.wifi gives an empty SSID.
        task == NoDiscovery.instance -> emit(ConnectingToWiFi(owner.wifi?.ssid ?: "", null))
        else -> Timber.e("Wizz Failed to calculate new state")
    }
}
