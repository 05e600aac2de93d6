package sleeptimer

import kotlinx.coroutines.delay

/**
 * Suspends for a second.
 *
 * @param v Ignored.
 */
internal suspend fun `OneSecondDelayCoroutine`(v: Int) = delay(1000L)
