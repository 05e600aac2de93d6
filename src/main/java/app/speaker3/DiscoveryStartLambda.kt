/*
 * Collects speaker discovery. The latest combination of settings.foreground, Wi-Fi state and
 * lastUpdated drives LatestTransformStage. DiscoveryFlowLambda turns the resulting events into
 * SpeakerItems, and each item is handed to a DiscoveryCollector for the owner.
 */
package app.speaker3

import app.errors.FlowErrorHandler
import app.flow.latest.LatestTransformStage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.retry
import kotlinx.coroutines.flow.transformLatest

internal class DiscoveryStartLambda(private val owner: SpeakerRepository) {
  suspend operator fun invoke(scope: CoroutineScope) {
    // Discovery events follow the latest combination of settings, Wi-Fi state and last update.
    val speakerEvents = combine(
      owner.settings.foreground,
      owner.networkManager.wifiState,
      owner.lastUpdated,
      ::Triple
    ).transformLatest(LatestTransformStage(owner))

    // Errors are first offered to DiscoveryRetryPredicate, and the ones it does not retry go to
    // FlowErrorHandler. The upstream runs on Dispatchers.Default, and invoke suspends until the
    // flow ends.
    val unwrapResult = flow<SpeakerItem> { DiscoveryFlowLambda(speakerEvents)(this) }
      .retry(predicate = DiscoveryRetryPredicate())
      .catch(FlowErrorHandler(3))
      .flowOn (Dispatchers.Default)

    unwrapResult.collect(DiscoveryCollector (owner))
  }
}
