package sleeptimer

import kotlinx.coroutines.flow.FlowCollector

/**
 * Emits the given timer value.
 */
internal suspend fun FlowCollector<Int?>.`SetTimerCoroutine`(seconds: Int?) {
    // Null is emitted unchanged, so collectors must handle a missing value.
    emit(seconds)
}
