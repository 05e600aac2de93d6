package app.stream

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

/**
 * A setting the speaker does not offer, read as a fixed [value]. Writes are ignored, since there
 * is nothing on the speaker to write to.
 */
class ConstantStreamSource(private val value: Any?) : StreamSource {

    override fun getFlow(): Flow<*> = flowOf(value)

    override suspend fun emit(obj: Any?): Any? = null

    override suspend fun awaitNext(): Any? = value

    override fun getValue(): Any? = value
}
