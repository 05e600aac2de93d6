/*
 * Implements NetworkProfile by building a new ApiClient for each base URL with ApiClient.create,
 * passing in the shared ObjectMapper, the logger and the optional socket factory.
 */
package app.api

import app.di.ApiLogger
import com.fasterxml.jackson.databind.ObjectMapper
import javax.net.SocketFactory

class ApiClientFactory(
    val objectMapper: ObjectMapper,
    private val logger: ApiLogger,
):
    NetworkProfile {
    override fun createClient(baseUrl: String, socketFactory: SocketFactory?): ApiClient {
        return ApiClient.create(
            objectMapper,
            baseUrl,
            logger,
            socketFactory
        )
    }
}
