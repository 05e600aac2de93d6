/*
 * Writes an integer to a fixed API path by wrapping it in int32_ and returning the client's
 * setValue result.
 */
package app.speaker

import com.dravovex.streamunlimitedapi.model.base.ApiPath
import com.dravovex.streamunlimitedapi.model.base.int32_
import app.api.ApiClient

class IntValueSetter(
    private val api: ApiClient,
    private val path: ApiPath
) {
    suspend fun set(input: Int) =
        api.setValue(path, int32_(input))
}
