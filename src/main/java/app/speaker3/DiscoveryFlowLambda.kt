package app.speaker3

import app.flow.stages.StateMachineStage
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class DiscoveryFlowLambda(private val sourceFlow: Flow<Any>) {
  suspend operator fun invoke(collector: FlowCollector<SpeakerItem>) {
    // Each source value passes through StateMachineStage before reaching the collector.
    val transformed = StateMachineStage (collector, 11)
    sourceFlow.collect(transformed)
  }
}
