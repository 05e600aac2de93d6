/*
 * Finds which network a speaker answers on and keeps a reachability poller running for each
 * speaker host and Wi-Fi id. resolveNetwork tries a normal-mode ping first and starts the fallback
 * ping only when that finds nothing. ensureTracked starts a poller and stores its job and two
 * shared flags in trackedUrls. Two coroutines start on construction, one following foreground
 * changes through WifiSsidWatcher. The polling interval is read from isSlowPolling only when a
 * poller starts.
 */
package app.speaker3

import android.net.ConnectivityManager
import android.net.Network
import com.dravovex.streamunlimitedapi.model.base.url.ApiUrl
import com.dravovex.streamunlimitedapi.model.base.url.SpeakerUrl
import app.foreground.ForegroundDetector
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber
import java.util.LinkedHashMap
import java.util.Optional
import java.util.concurrent.atomic.AtomicReference
import kotlin.coroutines.coroutineContext

class SpeakerNetworkTracker(val configRepository: ForegroundDetector, val pingClient: WifiNetworkMonitor, val connectivityManager: ConnectivityManager) {

    var reachabilityHandler: ReachabilityHandler? = null

    /**
     * Keeps one entry per Key in insertion order; ensureTracked adds entries and never replaces
     * one.
     */
    val trackedUrls: LinkedHashMap<Key, TrackedSpeaker> = LinkedHashMap()
    var isSlowPolling = false
    /**
     * Part of every Key built in ensureTracked, so the same host gets a separate entry for each
     * value; -1 is only the starting value.
     */
    var wifiNetworkId = -1

    init {
        // Each coroutine gets its own new MainScope, and nothing in this class cancels either one.
        MainScope().launch { flowAwaitCoroutine(this@SpeakerNetworkTracker) }
        MainScope().launch { WifiSsidWatcher(this@SpeakerNetworkTracker).run(this) }
    }

    suspend fun resolveNetwork(scope: CoroutineScope, speaker: SpeakerUrl, speakerNetwork: Network?): PingAllNetworksResult? {
        // Starts at once in scope; every later await() returns the same stored result, so the
        // repeated awaits below do not ping again.
        val normalPing = scope.async { ApiUrlFetchLambda(this@SpeakerNetworkTracker, speaker, speakerNetwork)() }
        // Only started when the normal-mode ping finds nothing
        val fallbackPing = lazy { scope.async { SwUpdateFetchLambda(this@SpeakerNetworkTracker, speaker, speakerNetwork)() } }
        var isNormalMode = false
        val resolved: Network?
        if (normalPing.await() != null) {
            isNormalMode = true
            if (speakerNetwork == normalPing.await()) {
                Timber.i("DeviceConnector. Device in old network: %s %s. Is in Normal mode: %b", speakerNetwork, normalPing.await(), isNormalMode)
            } else {
                Timber.i("DeviceConnector. Device in new network: %s %s. Is in Normal mode: %b", speakerNetwork, normalPing.await(), isNormalMode)
            }
            resolved = normalPing.await()
        } else {
            // A null fallback result means neither ping found the speaker; otherwise isNormalMode
            // stays false in the result.
            if (fallbackPing.value.await() == null) {
                return null
            }
            if (speakerNetwork != fallbackPing.value.await()) {
                Timber.i("DeviceConnector. Device in new network. Is in Normal mode: %b", isNormalMode)
            } else {
                Timber.i("DeviceConnector. Device in old network. Is in Normal mode: %b", isNormalMode)
            }
            resolved = fallbackPing.value.await()
        }
        return resolved?.let { PingAllNetworksResult(it, isNormalMode) }
    }

    /**
     * A call whose host and current wifiNetworkId already have an entry does nothing, even when
     * speakerNetwork or pingResult differ.
     */
    fun ensureTracked(speaker: SpeakerUrl, speakerNetwork: Network?, pingResult: Boolean) {
        Timber.d("ensureTracked: %s, currentWifiSsid = %s", speaker.apiUrl.host, wifiNetworkId)
        val key = Key(speaker.apiUrl.host, wifiNetworkId)
        if (!trackedUrls.keys.contains(key)) {
            // The interval is fixed when the poller starts. Changing isSlowPolling later does not
            // affect pollers that are already running.
            val interval = if (isSlowPolling) 60000L else 5000L
            // The poller and TrackedSpeaker share these references: reachability starts as present
            // true, API capability as the caller's ping result.
            val speakerReachable = AtomicReference<Optional<Boolean>>(Optional.of(true))
            val canServeApi = AtomicReference<Optional<Boolean>>(Optional.of(pingResult))
            // Runs on the IO dispatcher in a fresh scope, so it is not tied to the caller's scope;
            // the stored Job is the handle that stops it.
            val job = MainScope().launch(Dispatchers.IO) {
                reachabilityCoroutine(this@SpeakerNetworkTracker, interval, speaker, speakerReachable, canServeApi, speakerNetwork, key)
            }
            trackedUrls[key] = TrackedSpeaker(speaker, speakerNetwork, key, job, speakerReachable, canServeApi)
        }
    }

    suspend fun pingNormalViaAllNetworks(targetApiUrl: ApiUrl, ignoredNetwork: Network?): Network? {
        Timber.d("pingNormalViaAllNetworks: %s", targetApiUrl)
        // withContext(coroutineContext) keeps the caller's own context, so no dispatcher switch
        // happens here.
        return withContext(coroutineContext) {
            findNetworkCoroutine(targetApiUrl, ignoredNetwork, this@SpeakerNetworkTracker)
        }
    }

    /**
     * Switches to the IO dispatcher and lets SpeakerProbeCoroutine probe within that scope.
     */
    suspend fun pingNetwork(original: SpeakerUrl, targetNetwork: Network?): PingAllNetworksResult? = withContext(Dispatchers.IO) {
        SpeakerProbeCoroutine(this@SpeakerNetworkTracker, original, targetNetwork).probe(this)
    }

    companion object
}
