/*
 * Writes a boolean to a fixed API path by wrapping it in bool_ and returning the client's setValue
 * result.
 */
package app.speaker

import com.dravovex.streamunlimitedapi.model.base.ApiPath
import com.dravovex.streamunlimitedapi.model.base.bool_
import app.api.ApiClient

class BoolValueSender(
    private val api: ApiClient,
    private val path: ApiPath
) {
    suspend fun send(input: Boolean) =
        api.setValue(path, bool_(input))
}
