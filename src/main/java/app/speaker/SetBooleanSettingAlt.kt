/*
 * Does the same write as SetBooleanSetting: a bool_ for a value, and null as is for null.
 */
package app.speaker

import app.api.ApiClient
import com.dravovex.streamunlimitedapi.model.base.ApiPath
import com.dravovex.streamunlimitedapi.model.base.bool_

internal suspend fun SetBooleanSettingAlt(value: Boolean?, api: ApiClient, path: ApiPath) =
    api.setValue(path, if (value != null) bool_(value) else null)
