/*
 * Writes an Int to the fixed path as an int32_ value, returning setValue's result.
 */
package app.speaker

import app.api.ApiClient
import com.dravovex.streamunlimitedapi.model.base.ApiPath
import com.dravovex.streamunlimitedapi.model.base.int32_

class Int32Sender(private val api: ApiClient, private val path: ApiPath) {
    suspend operator fun invoke(value: Int) = api.setValue(path, int32_(value))
}
