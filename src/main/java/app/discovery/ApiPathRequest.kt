/*
 * Wraps one API request for a fixed path, with Unit as the response type; invoking the instance
 * sends it.
 */
package app.discovery

import app.api.ApiClient
import com.dravovex.streamunlimitedapi.model.base.ApiPath

internal class ApiPathRequest(
    private val apiClient: ApiClient,
    private val path: ApiPath
) {

    suspend operator fun invoke() = apiClient.request(
        Unit::class.java,
        path,
        true
    )
}
