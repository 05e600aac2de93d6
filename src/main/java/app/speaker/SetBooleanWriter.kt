package app.speaker

import app.api.ApiClient
import com.dravovex.streamunlimitedapi.model.base.ApiPath
import com.dravovex.streamunlimitedapi.model.base.bool_

class SetBooleanWriter(
    private val client: ApiClient,
    private val path: ApiPath
) {
    /** Writes the value, or null when no value is given */
    suspend fun write(value: Boolean?): Any? {
        // A null value still makes the call and sends null data.
        val data = value?.let { bool_(it) }
        return client.setValue(path, data)
    }
}
