/*
 * Writes a 16-bit value to the path as an int16_ item through setValue.
 */
package app.speaker

import app.api.ApiClient
import com.dravovex.streamunlimitedapi.model.base.ApiPath
import com.dravovex.streamunlimitedapi.model.base.int16_

suspend fun ApiClient.PutShortValue(path: ApiPath, value: Short) = setValue(path, int16_(value))
