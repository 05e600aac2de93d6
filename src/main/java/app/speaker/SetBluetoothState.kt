/*
 * Writes a Bluetooth state to the API at the given path, wrapping it in a bluetoothState value.
 */
package app.speaker

import app.api.ApiClient
import com.dravovex.streamunlimitedapi.model.base.ApiPath
import com.dravovex.streamunlimitedapi.model.base.bluetoothState
import com.dravovex.streamunlimitedapi.model.bluetooth.ApiBluetoothState

internal suspend fun SetBluetoothState(state: ApiBluetoothState, api: ApiClient, path: ApiPath) =
    api.setValue(path, bluetoothState(state))
