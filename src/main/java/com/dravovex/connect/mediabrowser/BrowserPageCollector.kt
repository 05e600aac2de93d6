/*
 * Forwards each incoming number to the delegate collector in one of two modes, chosen by the emit
 * field. In mode 0 it takes the next page off the state's queue, stores it as currentPage and
 * forwards it; in any other mode it treats the number as a page and forwards a request for that
 * page's item range.
 */
package com.dravovex.connect.mediabrowser

import app.logging.Logger
import kotlinx.coroutines.flow.FlowCollector

class BrowserPageCollector<T>(
    val delegate: FlowCollector<T>,
    val state: BrowserState,
    val emit: Int,
) : FlowCollector<Number> {
    override suspend fun emit(value: Number) {
        when (emit) {
            0 -> {
                // pollFirst returns null on an empty queue, and that null is stored and forwarded
                // as well.
                state.currentPage = state.pageQueue.pollFirst()
                delegate.emit(state.currentPage as T)
            }

            else -> {
                // 20 items per page, pages start at 1
                val page = value.toInt()
                // Page 3 gives start 40 and end 59, both inclusive.
                val start = (page - 1) * 20
                val end = page * 20 - 1
                Logger.debug("Loading items [$start..$end]")
                delegate.emit(ApiPageRequestLambda(state, start, end, null) as T)
            }
        }
    }
}
