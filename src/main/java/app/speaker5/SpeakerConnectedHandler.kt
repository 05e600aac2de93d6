/*
 * Handles a newly connected speaker. From a BaseGatewayHolder state it takes the speaker
 * connection and its settings, runs four loading jobs in parallel in the given scope, then
 * launches a connection refresh and returns the connection. It returns null when the state is not
 * a BaseGatewayHolder or has no speaker connection. It returns the connection without loading
 * anything when settings are absent. Elapsed time is logged either as an error or as an info line.
 */
package app.speaker5

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.launch

class SpeakerConnectedHandler(
    private val connection: GatewayState,
    private val speaker: SpeakerDevice,
    private val owner: DeviceManager,
    private val devices: PingAllNetworksResult,
) {

    suspend operator fun invoke(scope: CoroutineScope): Any? {

        val knownConnection = connection as? BaseGatewayHolder
            ?: return null

        val speakerConnection = knownConnection.speakerConnection
            ?: return null

        val settings = speakerConnection.settings()
            ?: return speakerConnection

        val startTime = System.currentTimeMillis()

        var isWorking = true

        // awaitAll throws on the first failing job; the error is logged rather than rethrown, so
        // it only suppresses the success log and the refresh below still launches.
        try {
            // load the speaker state in parallel
            listOf(
                scope.async { SpeakerDelayJob(settings, owner).invoke() },
                scope.async { SpeakerStateSyncJob(settings, owner).invoke() },
                scope.async { SpeakerNetworkJob(settings, owner).invoke() },
                scope.async { SpeakerSettingsJob(settings, owner).invoke() },
            ).awaitAll()

        } catch (e: Throwable) {
            isWorking = false
            AnalyticsLogger.error(
                e,
                "handling speaker connected, error setting speaker state %s, took %s ms",
                e.toString(),
                System.currentTimeMillis() - startTime
            )
        }

        scope.launch {
            RefreshConnectionCoroutine(speakerConnection, speaker, devices, owner).invoke()
        }

        if (isWorking) {
            AnalyticsLogger.info(
                "handling speaker connected, got speaker %s, took %s ms",
                speaker,
                System.currentTimeMillis() - startTime
            )
        }

        return speakerConnection

    }

}
