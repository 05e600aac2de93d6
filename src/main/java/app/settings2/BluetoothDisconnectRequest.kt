package app.settings2

import app.api.ApiClient
import com.dravovex.streamunlimitedapi.model.base.ApiPath

internal class BluetoothDisconnectRequest(
    private val apiClient: ApiClient,
    private val path: ApiPath
) {
    /**
     * Uses the long timeout. The response is typed as Unit, so only failure matters.
     */
    suspend fun run() {
        apiClient.request(
            classOfT = Unit::class.java,
            path = path,
            useLongTimeout = true
        )
    }
}
