package app.device

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first

/**
 * One switch of the speaker as the Chromecast screens use it: a flow of its value, which the
 * speaker's own events keep up to date, and a write that changes it on the speaker.
 */
class CommunicationState<T>(
    private val values: Flow<T?>,
    private val write: suspend (T) -> Unit,
) : Flow<T?> by values {
    suspend fun emit(value: T) = write(value)

    suspend fun set(value: T) = emit(value)

    /** Reads the value from the speaker afresh; null when the speaker does not answer. */
    suspend fun get(): T? = values.first()
}
