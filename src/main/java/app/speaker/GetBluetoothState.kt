/*
 * Reads the Bluetooth state, taking the value carried by an incoming event when there is one and
 * otherwise asking the API at the given path.
 */
package app.speaker

import app.api.ApiClient
import app.result2.Err
import app.result2.Ok
import app.result2.Result
import com.dravovex.streamunlimitedapi.model.ApiEvent
import com.dravovex.streamunlimitedapi.model.base.ApiPath
import com.dravovex.streamunlimitedapi.model.base.bluetoothState
import com.dravovex.streamunlimitedapi.model.bluetooth.ApiBluetoothState

internal suspend fun GetBluetoothState(event: ApiEvent?, api: ApiClient, path: ApiPath): Result<ApiBluetoothState, Throwable> {

    // A missing event, or an event item of another type, gives null here, so the API call below is
    // made.
    val value = (event?.itemValue as? bluetoothState)?.value
    if (value != null) return Ok(value)

    return when (val result = api.getValue(path)) {
        is Ok -> Ok((result.value as bluetoothState).value)
        is Err -> result
    }
}
