package app.customradio.ui

import app.paging.EmptyPagingSourceFactory
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map

class CustomRadioLoader(private val mode: Int, private val radioStore: CustomRadioRepository) {
    suspend fun runCoroutine(collector: FlowCollector<Any?>, userId: String?) {
        // Any nonzero mode emits whether this user has at least one station; a null user gets a
        // single false.
        if (mode != 0) {
            val flow = if (userId == null) flowOf(false) else radioStore.dao.getRadioCount(userId)
                .map { count -> count > 0 }
            collector.emitAll(flow)
        } else {
            val flow = if (userId != null) {
                a4.a0_2(q4.f2_2()) { radioStore.dao.getRadiosPagingSource(userId) }.b
                    .map { radioStore.toCustomRadios(it) }
            } else {
                // A null user gets paging over an empty source instead of a user query.
                a4.a0_2(q4.f2_2(), EmptyPagingSourceFactory).b
            }
            collector.emitAll(flow)
        }
    }
}
