/*
 * Sets a boolean at a fixed API path, wrapping it in bool_ and returning whatever the client's
 * setValue call yields.
 */
package app.speaker

import com.dravovex.streamunlimitedapi.model.base.ApiPath
import com.dravovex.streamunlimitedapi.model.base.bool_
import app.api.ApiClient

class BoolValueSetter(
    private val api: ApiClient,
    private val path: ApiPath
) {
    suspend fun set(input: Boolean) =
        api.setValue(path, bool_(input))
}
