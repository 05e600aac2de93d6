/*
 * Feeds a collector one of two streams, chosen by the constructor's mode: any non-zero mode gives
 * a flag saying whether the user has stored radios, and mode zero gives the user's radios in pages
 * of 20.
 */
package app.customradio.ui

import androidx.paging.Pager
import androidx.paging.PagingConfig
import app.paging.EmptyPagingSourceFactory
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map

class CustomRadioLoader(private val mode: Int, private val radioStore: CustomRadioRepository) {
    suspend fun runCoroutine(collector: FlowCollector<Any?>, userId: String?) {
        if (mode != 0) {
            // Without a user id the flag is a single false; otherwise each count update maps to
            // count > 0, so 3 gives true and 0 gives false.
            val flow = if (userId == null) flowOf(false) else radioStore.dao.getRadioCount(userId)
                .map { count -> count > 0 }
            collector.emitAll(flow)
        } else {
            val flow = if (userId != null) {
                Pager(PagingConfig(pageSize = 20)) { radioStore.dao.getRadiosPagingSource(userId) }.flow
                    .map { radioStore.toCustomRadios(it) }
            } else {
                // With no user, an empty paging source still gives the UI a valid paging flow.
                Pager(PagingConfig(pageSize = 20), pagingSourceFactory = EmptyPagingSourceFactory).flow
            }
            collector.emitAll(flow)
        }
    }
}
