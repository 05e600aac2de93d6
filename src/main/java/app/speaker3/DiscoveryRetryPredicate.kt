package app.speaker3

import kotlinx.coroutines.delay
import timber.log.Timber

/**
 * Retries a failed discovery after a pause, so a discovery the platform refused to start is tried
 * again instead of ending the speaker scan.
 */
internal class DiscoveryRetryPredicate : suspend (Throwable) -> Boolean {
    override suspend fun invoke(error: Throwable): Boolean {
        Timber.w(error, "Discovery failed, retrying")
        delay(RETRY_DELAY_MS)
        return true
    }

    private companion object {
        const val RETRY_DELAY_MS = 1000L
    }
}
