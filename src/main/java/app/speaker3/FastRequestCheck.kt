package app.speaker3

import timber.log.Timber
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
            val code = withTimeout(timeoutMs) { HttpStatusFetch(url, socketFactory).fetch() }
            Timber.d("Fast request response succeed:$code [$url]")
            true
        } catch (e: Exception) {
            Timber.d("Cannot do fast request [$url]: ${e.message}")
            false
        }
    }
}
