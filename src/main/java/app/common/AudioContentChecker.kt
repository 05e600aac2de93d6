/*
 * Probes whether a URL serves audio by sending an HTTP request with OkHttp and checking the
 * Content-Type headers of the response. Any failure other than coroutine cancellation gives false.
 */
package app.common

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import network.awaitResponse
import okhttp3.OkHttpClient
import okhttp3.Request

internal class AudioContentChecker(private val text: CharSequence) : suspend (CoroutineScope) -> Boolean {
    override suspend operator fun invoke(scope: CoroutineScope): Boolean {
        try {
            val response = OkHttpClient()
                .newCall(
                    Request.Builder().url(text.toString()).build(),
                )
                .awaitResponse()
            // The prefix match ignores case, so "Audio/mpeg" and "audio/aac" both count. A
            // response with no Content-Type header gives false.
            val isAudio = response.headers.values("Content-Type").any { contentType ->
                contentType.startsWith(
                    "audio",
                    true,
                )
            }
            response.body?.close()
            return isAudio
        } catch (e: CancellationException) {
            // Cancellation is rethrown so that the calling coroutine stops, instead of the cancel
            // being reported as a non-audio answer.
            throw e
        } catch (e: Exception) {
            return false
        }
    }
}
