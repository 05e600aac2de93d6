/*
 * Writes a boolean to the given path by wrapping it as bool_ and passing it to setValue.
 */
package app.speaker

import app.api.ApiClient
import com.dravovex.streamunlimitedapi.model.base.ApiPath
import com.dravovex.streamunlimitedapi.model.base.bool_

suspend fun ApiClient.PutBooleanValue(path: ApiPath, value: Boolean) =
    setValue(path, bool_(value))
