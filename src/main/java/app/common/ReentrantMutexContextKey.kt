package app.common

import kotlinx.coroutines.sync.Mutex
import kotlin.coroutines.CoroutineContext

/**
 * As a data class, two keys built on the same mutex are equal and refer to the same context
 * element.
 */
data class ReentrantMutexContextKey(
    val mutex: Mutex,
) : CoroutineContext.Key<CoroutineContext.Element>
