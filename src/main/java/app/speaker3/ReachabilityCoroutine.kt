/*
 * Repeatedly checks whether a speaker can be reached while the app is in the foreground. Each pass
 * first probes the speaker's URL, then falls back to ApiPingAction and LaunchAction, and ends with
 * two flags: reachable at all, and reachable through the ApiUrlFetch/ApiPingAction path. The flags
 * are compared with values held in two AtomicReferences that persist across passes. Only when
 * either flag differs, or nothing has been stored yet, are the references rewritten and
 * ReachabilityNotifier run on the main dispatcher. Passes are spaced by pingInterval, and the loop
 * ends when the scope is cancelled.
 */
package app.speaker3

import android.net.Network
import com.dravovex.streamunlimitedapi.model.base.url.SpeakerUrl
import java.io.IOException
import java.util.Optional
import java.util.concurrent.atomic.AtomicReference
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext
import nn.Log

public suspend fun CoroutineScope.reachabilityCoroutine(
    self: SpeakerNetworkTracker,
    pingInterval: Long,
    deviceToConnect: SpeakerUrl,
    lastValue: AtomicReference<Optional<Boolean>>,
    lastKnownValueInApi: AtomicReference<Optional<Boolean>>,
    aNetwork: Network?,
    pingClient: Key,
) {
    // Cancellation is checked once per pass, and delay also throws on cancellation, so the loop
    // stops at the next sleep as well.
    while (isActive) {
        // In the background no probe runs and the stored values stay untouched, so a change is
        // only reported after the app returns to the foreground.
        if (!self.configRepository.isForeground()) {
            delay(pingInterval)
            continue
        }

        // Both flags start false, and that is what a pass reports when every probe fails or an
        // IOException comes before they are set.
        val result = Ref.BooleanRef()
        val reachableInApi = Ref.BooleanRef()

        try {
            Log.logger.debug("Check for speaker available %s", deviceToConnect)

            val asyncPingUrlDefault = async {
                ApiUrlFetch(
                    speakerUrl = deviceToConnect,
                    network = aNetwork,
                ).fetch()
            }
            // lazy defers the launch, and `this` here is the CoroutineScope receiver, so the job
            // becomes a child of the polling scope only if it is needed.
            val asyncPingUrlDd0 = lazy {
                UrlJobStarter(
                    scope = this,
                    speakerUrl = deviceToConnect,
                    network = aNetwork,
                    1,
                ).launch()
            }

            val success = run {
                // The || short-circuits: if ApiUrlFetch returns true, the lazy UrlJobStarter job
                // is never launched. If it returns false and that job returns true, success is
                // true.
                asyncPingUrlDefault.await() || asyncPingUrlDd0.value.await()
            }

            result.element = success

            Log.logger.debug("Reachable (%s) = %s", deviceToConnect, result.element)

            // When the URL probes fail, ApiPingAction is tried first, and LaunchAction's lazy job
            // is launched only if ApiPingAction yields null, through the elvis operator.
            if (!result.element) {
                val newNetworkDD0 = lazy {
                    LaunchAction(
                        scope = this,
                        networkSelector = self,
                        speakerUrl = deviceToConnect,
                        network = aNetwork,
                        1,
                    ).launch()
                }

                val newNetworkDefault = async {
                    ApiPingAction(
                        tracker = self,
                        speakerUrl = deviceToConnect,
                        network = aNetwork,
                    ).invoke()
                }

                val newNetwork = newNetworkDefault.await() ?: newNetworkDD0.value.await()

                Log.logger.debug("New network = %s", newNetwork)

                if (newNetwork != null) {
                    result.element = true
                    // Awaiting a finished Deferred again returns its stored value. So
                    // reachableInApi is true only when ApiPingAction found a network, and a
                    // network from LaunchAction alone gives reachable true and in-API false.
                    reachableInApi.element = newNetworkDefault.await() != null
                }
            } else {
                // True when ApiUrlFetch succeeded, false when only the lazy second probe did.
                reachableInApi.element = asyncPingUrlDefault.await()
            }
        } catch (e: IOException) {
            Log.logger.debug("got error %s", e.toString())
        }

        // Each Optional is empty until the first notification, so the first foreground pass always
        // counts as a change.
        val populatedLastValue = lastValue.get()
        val lastValueIfPresentOrNullSafe = populatedLastValue.isPresent && populatedLastValue.get() == result.element
        val populatedLastInApi = lastKnownValueInApi.get()
        val lastValueIfPresentOrNullSafeInApi = populatedLastInApi.isPresent && populatedLastInApi.get() == reachableInApi.element

        Log.logger.debug(
            "Device %s\nreachable %s\nlastValue %s\nlastValueInApi %s\n reachabilityChanged %s",
            deviceToConnect,
            result.element,
            populatedLastValue,
            populatedLastInApi,
            !(lastValueIfPresentOrNullSafe && lastValueIfPresentOrNullSafeInApi),
        )

        // Example: stored (true, true) and new (true, false) fail the in-API match, so both
        // references are rewritten and the notifier runs.
        if (!(lastValueIfPresentOrNullSafe && lastValueIfPresentOrNullSafeInApi)) {
            lastValue.set(Optional.of(result.element))
            lastKnownValueInApi.set(Optional.of(reachableInApi.element))

            withContext(Dispatchers.Main) {
                // The Ref holders themselves are handed over, and the notifier reads the flags
                // from them.
                ReachabilityNotifier(
                    connectedFlag = result,
                    connectionManager = self,
                    speakerKey = pingClient,
                    speakerUrl = deviceToConnect,
                    resultFlag = reachableInApi,
                ).notifyReachability(this)
            }
        }

        delay(pingInterval)
    }
}
