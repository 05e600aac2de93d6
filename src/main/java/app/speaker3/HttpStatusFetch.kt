/*
 * Sends one GET, optionally through a caller-supplied socket factory, and returns the HTTP status
 * code, throwing when the response is not successful.
 */
package app.speaker3

import okhttp3.OkHttpClient
import okhttp3.Request
import java.util.concurrent.TimeUnit
import javax.net.SocketFactory

class HttpStatusFetch(
    private val url: String,
    private val socketFactory: SocketFactory?
) {
    suspend fun fetch(): Int {
        val request = Request.Builder().method("GET", null).url(url).build()
        val clientBuilder = OkHttpClient.Builder()
        clientBuilder.connectTimeout(5, TimeUnit.SECONDS)
        socketFactory?.let {
            clientBuilder.socketFactory(it)
        }

        val response = clientBuilder.build().newCall(request).execute()
        // Closing only the body releases the connection while the status code stays readable.
        response.body?.close()

        return if (response.isSuccessful) {
            response.code
        } else {
            // error throws IllegalStateException, so failure reaches callers as an exception
            // rather than a code.
            error("Failed to execute fast request. Code: ${response.code}")
        }
    }
}
