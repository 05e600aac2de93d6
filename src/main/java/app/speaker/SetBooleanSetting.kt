/*
 * Writes a boolean setting at the path, sending null as is instead of wrapping it in bool_.
 */
package app.speaker

import app.api.ApiClient
import com.dravovex.streamunlimitedapi.model.base.ApiPath
import com.dravovex.streamunlimitedapi.model.base.bool_

internal suspend fun SetBooleanSetting(value: Boolean?, api: ApiClient, path: ApiPath) =
    api.setValue(path, if (value != null) bool_(value) else null)
