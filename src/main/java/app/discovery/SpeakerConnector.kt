/*
 * Finds a discovered speaker by MAC in the repository's speaker flow and builds an API client
 * bound to an Android network. connectToSpeaker returns the speaker together with a client for its
 * API URL. findSpeaker looks the speaker up and pings it for at most one second. Both suspend
 * until the flow emits a list that holds a matching speaker.
 */
package app.discovery

import android.net.Network
import app.api.ApiClient
import app.api.ApiClientFactory
import app.api.NetworkProfile
import app.result2.Ok
import app.result2.Result
import app.speaker3.SpeakerNetworkTracker
import app.speaker3.SpeakerOnNetwork
import app.speaker3.SpeakerRepository
import app.speaker5.SpeakerDevice
import app.speaker5.toSpeakerUrl
import javax.inject.Inject
import javax.net.SocketFactory
import kotlinx.coroutines.flow.dropWhile
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.withTimeoutOrNull

class SpeakerConnector @Inject constructor(
    val networkProfile: NetworkProfile,
    val repository: SpeakerRepository,
    val networkTracker: SpeakerNetworkTracker,
) {
    fun createApi(baseUrl: String, factory: SocketFactory?): ApiClient {
        // The cast throws if the injected profile is not an ApiClientFactory. A null factory is
        // handed on to createClient unchanged.
        return (networkProfile as ApiClientFactory).createClient(baseUrl, factory)
    }

    suspend fun connectToSpeaker(network: Network?, macAddress: String?): Pair<SpeakerDevice, ApiClient> {
        val speakerFlow = repository.speakers
            .dropWhile { it.isEmpty() }
        // first() takes the first emitted list that contains a match; lists without one are
        // dropped by mapNotNull.
        val speaker = speakerFlow.mapNotNull { it.withMac(macAddress) }.first().device
        // A null network gives a null socket factory.
        val api = createApi(speaker.toSpeakerUrl().apiUrl.normalUrl, network?.socketFactory)
        return speaker to api
    }

    suspend fun findSpeaker(network: Network?, macAddress: String?): Result<*, *> {
        val speakerFlow = repository.speakers
        val speaker = speakerFlow.mapNotNull { it.withMac(macAddress) }.first().device
        // A speaker that does not answer within a second is taken as reachable.
        return withTimeoutOrNull(1000L) {
            // A non-null ping result, a null ping result and a timeout all end in Ok(speaker). The
            // call only bounds the wait at 1000 ms, and exceptions thrown by pingNetwork
            // propagate.
            networkTracker.pingNetwork(speaker.toSpeakerUrl(), network)?.let { Ok(speaker) }
        } ?: Ok(speaker)
    }

    /** The speaker with [macAddress] (any case, with or without colons); without a MAC, the first one found. */
    private fun List<SpeakerOnNetwork>.withMac(macAddress: String?): SpeakerOnNetwork? =
        firstOrNull { macAddress == null || it.device.macAddress.replace(":", "").equals(macAddress.replace(":", ""), true) }
}
