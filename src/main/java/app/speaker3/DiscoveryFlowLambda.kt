package app.speaker3

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class DiscoveryFlowLambda(private val sourceFlow: Flow<Any>) {
  suspend operator fun invoke(collector: FlowCollector<SpeakerItem>) {
    // Found, lost and stopped events reach the collector; a failed start ends the flow with an
    // error, which the caller's retry answers.
    sourceFlow.collect { event ->
      when (event) {
        is ServiceFound, is ServiceLost, is DiscoveryStopped -> collector.emit(event as SpeakerItem)
        is DiscoveryStartFailed -> throw RuntimeException("Something wrong with discovery start service ${event.serviceType} error code: '${event.errorCode}'")
        else -> Unit
      }
    }
  }
}
