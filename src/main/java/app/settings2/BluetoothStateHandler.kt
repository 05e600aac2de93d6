/*
 * Reads the latest Bluetooth state once and sends one request: a disconnect when a device is
 * connected, a discoverable request otherwise. Request failures are logged and swallowed, so the
 * caller gets no error from the request.
 */
package app.settings2

import app.api.ApiClient
import app.stream.StreamSource
import com.dravovex.streamunlimitedapi.model.base.ApiPath
import com.dravovex.streamunlimitedapi.model.bluetooth.ApiBluetoothState
import kotlinx.coroutines.withContext
import timber.log.Timber

class BluetoothStateHandler(
    private val apiClient: ApiClient,
    private val bluetoothState: StreamSource
) {
    // Disconnects a connected bluetooth device, otherwise makes the speaker discoverable
    suspend fun toggleBluetoothConnection() {
        // A null state means no fresh value was obtained, so the method logs and returns without
        // sending anything.
        val currentState = bluetoothState.awaitNext() as ApiBluetoothState?
        if (currentState == null) {
            Timber.w("Failed to fetch fresh Bluetooth state")
            return
        }

        if (currentState.connected) {
            try {
                val path = ApiPath.bluetoothDisconnect
                // The request runs on the client's dispatcher, and the call suspends until it
                // ends, so success is logged only after the request returns.
                withContext(apiClient.dispatcher) {
                    BluetoothDisconnectRequest(apiClient, path).run()
                }
                Timber.i("Requested to disconnect bluetooth")
            } catch (e: Exception) {
                Timber.e(e, "Failed to request disconnect bluetooth")
            }
        } else {
            try {
                val path = ApiPath.bluetoothExternalDiscoverable
                withContext(apiClient.dispatcher) {
                    BluetoothDiscoverableRequest(apiClient, path).run()
                }
                Timber.i("Requested to turn discoverable on bluetooth")
            } catch (e: Exception) {
                Timber.e(e, "Failed to request to turn discoverable on bluetooth")
            }
        }
    }
}
