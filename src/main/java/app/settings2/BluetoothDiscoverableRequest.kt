package app.settings2

import app.api.ApiClient
import com.dravovex.streamunlimitedapi.model.base.ApiPath

internal class BluetoothDiscoverableRequest(
    private val apiClient: ApiClient,
    private val path: ApiPath
) {
    /**
     * Uses the long timeout. Any response is read as Unit and not used.
     */
    suspend fun run() {
        apiClient.request(
            classOfT = Unit::class.java,
            path = path,
            useLongTimeout = true
        )
    }
}
