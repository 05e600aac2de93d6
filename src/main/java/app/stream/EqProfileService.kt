package app.stream

import app.events.ApiContext
import app.result2.Err
import app.result2.Ok
import app.result2.Result
import com.dravovex.streamunlimitedapi.model.ApiEvent
import com.dravovex.streamunlimitedapi.model.ApiEventSubscribe
import com.dravovex.streamunlimitedapi.model.SubscribeType
import com.dravovex.streamunlimitedapi.model.base.ApiPath
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.channelFlow
import timber.log.Timber

/**
 * One speaker value kept in step with the speaker: [flow] reads it when collection starts and
 * again on every event the speaker sends for [path]; [setValue] writes it through [push].
 *
 * [read] turns an event into the value and reads the path itself when the event (or the first
 * read, with a null event) carries none. A failed read is tried once more after [retryDelay] ms.
 */
class EqProfileService<T>(
    val path: ApiPath,
    private val push: suspend (T) -> Result<*, Throwable>,
    private val read: suspend (ApiEvent?) -> Result<T?, Throwable>,
    private val retryDelay: Long,
    private val context: ApiContext,
) : StreamSource {
    private val state = MutableStateFlow<T?>(null)

    /** The last value read from or written to the speaker; null before the first read. */
    @get:JvmName("currentValue")
    val value: T? get() = state.value

    @get:JvmName("valueFlow")
    val flow: Flow<T?> = channelFlow {
        suspend fun update(event: ApiEvent?) {
            val result = read(event).let { if (it is Err) { delay(retryDelay); read(null) } else it }
            when (result) {
                is Ok -> {
                    state.value = result.value
                    send(result.value)
                }
                is Err -> Timber.w(result.error, "Failed to read ${path.path}")
            }
        }
        update(null)
        context.subscribe(ApiEventSubscribe(path, SubscribeType.itemWithValue)).collect { update(it) }
    }

    /** Writes [newValue] to the speaker; on success it is also the current [value]. */
    suspend fun setValue(newValue: T): Result<*, Throwable> =
        push(newValue).also { if (it is Ok) state.value = newValue }

    override fun getFlow(): Flow<*> = flow

    override fun getValue(): Any? = value

    /** Writes a value of this setting's type, as [setValue] does. */
    @Suppress("UNCHECKED_CAST")
    override suspend fun emit(obj: Any?): Any? = setValue(obj as T)

    /** Reads the value from the speaker afresh rather than returning the last one known. */
    override suspend fun awaitNext(): Any? = flow.first()
}
