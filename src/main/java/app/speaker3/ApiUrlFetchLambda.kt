/*
 * Reads the speaker's API URL and returns the network that the owner's pingNormalViaAllNetworks
 * reports for that URL and the given network, which may be null.
 */
package app.speaker3

import android.net.Network
import com.dravovex.streamunlimitedapi.model.base.url.SpeakerUrl

internal class ApiUrlFetchLambda(
  private val owner: SpeakerNetworkTracker,
  private val speakerUrl: SpeakerUrl,
  private val network: Network?
) {
  suspend operator fun invoke(): Network? {
    val apiUrl = speakerUrl.apiUrl
    return owner.pingNormalViaAllNetworks (apiUrl, network)
  }
}
