/*
 * Writes a string to the path, wrapped as a string_ item, through setValue.
 */
package app.speaker

import app.api.ApiClient
import com.dravovex.streamunlimitedapi.model.base.ApiPath
import com.dravovex.streamunlimitedapi.model.base.string_

suspend fun ApiClient.PutStringValue(path: ApiPath, value: String) =
    setValue(path, string_(value))
