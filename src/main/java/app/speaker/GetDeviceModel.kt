/*
 * Resolves the device model from a model-code string, which comes from the event's string_ item
 * when present and otherwise from the API at the given path.
 */
package app.speaker

import app.api.ApiClient
import app.result2.Err
import app.result2.Ok
import app.result2.Result
import com.dravovex.streamunlimitedapi.model.ApiEvent
import com.dravovex.streamunlimitedapi.model.DeviceModel
import com.dravovex.streamunlimitedapi.model.base.ApiPath
import com.dravovex.streamunlimitedapi.model.base.string_
import com.dravovex.streamunlimitedapi.model.deviceModel

internal suspend fun GetDeviceModel(event: ApiEvent?, api: ApiClient, path: ApiPath): Result<DeviceModel, Throwable> {

    val modelCode = (event?.itemValue as? string_)?.value
    // Both branches turn the raw code into a DeviceModel through deviceModel.
    if (modelCode != null) return Ok(deviceModel(modelCode))

    return when (val result = api.getValue(path)) {
        is Ok -> Ok(deviceModel((result.value as string_).value))
        is Err -> result
    }
}
