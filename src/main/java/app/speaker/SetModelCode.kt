/*
 * Writes a device model to the API at the given path as a string_ of its modelCode.
 */
package app.speaker

import app.api.ApiClient
import com.dravovex.streamunlimitedapi.model.DeviceModel
import com.dravovex.streamunlimitedapi.model.base.ApiPath
import com.dravovex.streamunlimitedapi.model.base.string_

internal suspend fun SetModelCode(model: DeviceModel, api: ApiClient, path: ApiPath) =
    api.setValue(path, string_(model.modelCode))
