/*
 * Connects to the speaker with this MAC over the network, stores its device state and returns the
 * client.
 */
package app.discovery

import android.net.Network
import app.api.ApiClient

suspend fun SpeakerConnector2.loadSpeakerState(
    network: Network,
    macAddress: String
): ApiClient {
    val (speakerDevice, speakerClient) = config.connectToSpeaker(network, macAddress)
    deviceState = speakerDevice
    return speakerClient
}
