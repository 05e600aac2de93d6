package app.speaker3

import timber.log.Timber
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withTimeout
import javax.net.SocketFactory

class FastRequestCheck(
    private val timeoutMs: Long,
    private val url: String,
    private val socketFactory: SocketFactory?
) {
    /**
     * Any exception is logged and returned as false, including the error thrown for a non-success
     * status.
     */
    suspend fun check(): Boolean {
        return try {
            val code = withTimeout(timeoutMs) {
                // fetch blocks its thread and can't be cancelled, so it runs outside this scope and
                // only the wait for it is bounded by the timeout.
                CoroutineScope(Dispatchers.IO).async { HttpStatusFetch(url, socketFactory).fetch() }.await()
            }
            Timber.d("Fast request response succeed:$code [$url]")
            true
        } catch (e: Exception) {
            Timber.d("Cannot do fast request [$url]: ${e.message}")
            false
        }
    }
}
