/*
 * Publishes SCANNING on the connector's state flow; the coroutine scope argument is not used.
 */
package app.discovery

import wifisetup.OnboardingStates
import kotlinx.coroutines.CoroutineScope

internal class StatusEmitLambda(
    val connector: SpeakerConnector2
) : suspend (CoroutineScope) -> Unit {

    override suspend operator fun invoke(scope: CoroutineScope) {
        connector.stateFlow.emit(OnboardingStates.SCANNING)
    }
}
