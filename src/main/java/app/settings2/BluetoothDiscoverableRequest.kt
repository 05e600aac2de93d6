package app.settings2

import app.api.ApiClient
import com.dravovex.streamunlimitedapi.model.base.ApiPath

internal class BluetoothDiscoverableRequest(
    private val apiClient: ApiClient,
    private val path: ApiPath
) {
    /**
     * Any response is read as Unit and not used.
     */
    suspend fun run() {
        apiClient.request(
            clazz = Unit::class.java,
            path = path,
            value = "{}"
        )
    }
}
