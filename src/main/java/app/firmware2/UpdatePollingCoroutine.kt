package app.firmware2

import com.dravovex.streamunlimitedapi.model.base.url.SwUpdateUrl
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.isActive
import kotlin.coroutines.coroutineContext
import updatecheck.UpdateChecker

// polls the update status once a second and emits every result while active
suspend fun FlowCollector<Any?>.UpdatePollingCoroutine(url : SwUpdateUrl) {
    val checker = UpdateChecker(url)
    while (coroutineContext.isActive) {
        val status = checker.check()
        emit(status)
        // The delay follows the emit, so the first status arrives immediately; cancelling during
        // the delay ends the loop.
        delay(1000L)
    }
}
