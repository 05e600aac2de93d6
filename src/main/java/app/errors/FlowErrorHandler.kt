package app.errors

import kotlinx.coroutines.flow.FlowCollector
import timber.log.Timber

/**
 * The end of a long-running flow's error path: the failure is logged with the flow's [kind] and
 * the flow completes quietly, so one failure does not crash the scope collecting it.
 */
class FlowErrorHandler<T>(private val kind: Int) : suspend (FlowCollector<T>, Throwable) -> Unit {
    override suspend fun invoke(collector: FlowCollector<T>, error: Throwable) {
        Timber.e(error, "Flow %d failed", kind)
    }
}
