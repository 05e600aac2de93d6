package app.api

import javax.net.SocketFactory

/**
 * Makes an ApiClient for one speaker address. The socket factory binds the client to a chosen
 * network (the speaker's own Wi-Fi during set-up); null keeps the default route.
 */
interface NetworkProfile {
    fun createClient(baseUrl: String, socketFactory: SocketFactory?): ApiClient
}
