/*
 * Writes a boolean to one fixed path by wrapping it in bool_ and passing the client's result back
 * unchanged.
 */
package app.speaker

import app.result2.Result
import app.api.ApiClient
import com.dravovex.streamunlimitedapi.model.base.ApiPath
import com.dravovex.streamunlimitedapi.model.base.bool_

class BooleanWriter(
    private val client: ApiClient,
    private val path: ApiPath
) {
    suspend fun write(value: Boolean): Result<*, Throwable> {
        val data = bool_(value)
        return client.setValue(path, data)
    }
}
