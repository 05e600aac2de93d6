/*
 * Polls the speaker's Wi-Fi scan results every three seconds until the producer scope stops being
 * active, sending each round's list of named networks into the channel.
 */
package app.discovery

import app.api.ApiClient
import app.result2.map
import app.result2.onFailure
import wifisetup.AvailableWifiNetwork
import wifisetup.OnboardingStates
import com.dravovex.streamunlimitedapi.model.base.ApiPath
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

internal class WifiScanPollLambda(
    val connector: SpeakerConnector2,
    val speakerApi: ApiClient
) : suspend (ProducerScope<List<AvailableWifiNetwork>>) -> Unit {

    override suspend operator fun invoke(producerScope: ProducerScope<List<AvailableWifiNetwork>>) {
        if (!producerScope.isActive) return

        while (true) {
            // Requests rows 0 to 100; rows without a title or path are filtered out, so the
            // non-null assertions below cannot fail.
            val results = speakerApi.getRows(ApiPath.scanWifiNetworksResults, from = 0, to = 100).map {
                it.rows.filter {
                    it.title != null && it.path != null
                }.map {
                    AvailableWifiNetwork(
                        it.title!!,
                        it.path!!.path,
                        "Unused"
                    )
                }
            }
            // A failed request resets the client and publishes ERROR, but polling goes on and an
            // empty list is sent for that round.
            results.onFailure {
                connector.speakerClient = null
                connector.stateFlow.emit(OnboardingStates.ERROR)
            }

            // trySend never suspends; if the channel cannot accept the list, that round's list is
            // not delivered.
            producerScope.trySend(results.valueOrNull ?: listOf())

            // Cancellation during this wait also ends the loop.
            delay(3000L)

            if (!producerScope.isActive) return
        }
    }
}
