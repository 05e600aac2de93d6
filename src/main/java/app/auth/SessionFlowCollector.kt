package app.auth

import app.profile.Account2
import app.speaker5.DeviceManager
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

/**
 * FlowCollector that transforms each value as selected by [caseIndex]
 * and emits the result to [upstream].
 */
class SessionFlowCollector(
    private val upstream: FlowCollector<Any?>,
    private val caseIndex: Int,
) : FlowCollector<Any?> {
    /**
     * The casts are unchecked, so a value whose type doesn't match caseIndex throws
     * ClassCastException. Unknown indexes pass non-null values through and drop nulls.
     */
    override suspend fun emit(value: Any?) {
        when (caseIndex) {
            // Emits null when no session is Active; only the first Active session is used.
            0 -> {
                // find the active session and emit its device manager
                (value as List<UserSession>)
                    .map { it.state }
                    .filterIsInstance<Active>()
                    .firstOrNull()
                    ?.let { it.koinScope.get<DeviceManager>() }
                    .let { upstream.emit(it) }
            }

            1 -> {
                // map user to boolean (non-null = true)
                (value as Account2?)
                    .let { it != null }
                    .let { upstream.emit(it) }
            }

            // elapsedRealtime counts from boot and ignores wall-clock changes.
            2 -> {
                // pair the value with SystemClock.elapsedRealtime
                (value to android.os.SystemClock.elapsedRealtime())
                    .let { upstream.emit(it) }
            }

            3 -> {
                // get first element of pair
                (value as Pair<*, *>).first
                    .let { upstream.emit(it) }
            }

            4 -> {
                // emit all values of the inner flow
                @Suppress("UNCHECKED_CAST")
                val innerFlow = value as Flow<Any?>
                // Suspends until the inner flow completes, so this emit returns only after all its
                // values are forwarded.
                upstream.emitAll(innerFlow)
            }

            else -> value?.let { upstream.emit(it) }
        }
    }
}
