/*
 * Reads the speaker's software-update URL and runs ReachableNetworkFinder for it in a scope over
 * the caller's coroutine context, starting from the given network, which may be null.
 */
package app.speaker3

import android.net.Network
import com.dravovex.streamunlimitedapi.model.base.url.SpeakerUrl
import kotlinx.coroutines.withContext
import kotlin.coroutines.coroutineContext

internal class SwUpdateFetchLambda(
  private val owner: SpeakerNetworkTracker,
  private val speakerUrl: SpeakerUrl,
  private val network: Network?
) {
  suspend operator fun invoke(): Network? {
    val swUpdateUrl = speakerUrl.swUpdateUrl
    return withContext(coroutineContext) { ReachableNetworkFinder(network, owner, swUpdateUrl).find(this) }
  }
}
