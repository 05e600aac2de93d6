package app.settings2

import app.api.ApiClient
import com.dravovex.streamunlimitedapi.model.base.ApiPath

internal class BluetoothDisconnectRequest(
    private val apiClient: ApiClient,
    private val path: ApiPath
) {
    /**
     * The response is typed as Unit, so only failure matters.
     */
    suspend fun run() {
        apiClient.request(
            clazz = Unit::class.java,
            path = path,
            value = "{}"
        )
    }
}
