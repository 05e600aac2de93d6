package app.compose2

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Runs [action] at once, then ignores further calls for [waitMs], so a double tap acts once.
 */
fun <T> debounced(action: (T) -> Unit, scope: CoroutineScope, waitMs: Long): (T) -> Unit {
    var job: Job? = null
    return { value ->
        if (job?.isActive != true) {
            job = scope.launch {
                action(value)
                delay(waitMs)
            }
        }
    }
}
