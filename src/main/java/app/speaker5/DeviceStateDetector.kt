/*
 * Decides what happened to a device whose connection looked lost, and whether to reconnect it. It
 * probes the speaker's regular API, its update service and other networks at the same time. The
 * outcome of these probes, read against isConnected, sends each case either to
 * deviceManager.connectToDevice or to markConnectionError, or only logs a warning. startTime is
 * used only to log how many milliseconds the detection took.
 */
package app.speaker5

import android.net.Network
import app.logging.Logger3
import com.dravovex.streamunlimitedapi.model.base.url.SpeakerUrl
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

object DeviceStateDetector {
    /**
     * Written as an extension on CoroutineScope, so the three async probes run as children of the
     * caller's scope.
     */
    suspend fun CoroutineScope.detect(isConnected: Boolean, deviceManager: DeviceManager, device: Device,
                                      connectionState: SpeakerState, startTime: Long, networkUrl: SpeakerUrl, network: Network?) {

        // The regular API check, the update-mode check and the other-network lookup run in parallel
        val normalCheck = async {
            ApiUrlFetch.fetch(networkUrl, network)
        }
        val updateCheck = async {
            SwUpdateUrlFetch.fetch(networkUrl, network)
        }

        val findNetwork = async {
            ResolveNetworkUrl.getResolve(deviceManager, networkUrl, network)
        }
        // When isConnected is set, a device whose API answers is treated as unchanged. One whose
        // API is silent while its update service answers is treated as having started an update.
        // Both cases reconnect.
        if (isConnected) {
            if (normalCheck.await()) {
                deviceManager.connectToDevice(device)
                val time = System.currentTimeMillis() - startTime
                Logger3.logger.info("Detected device Some glitch. "
                        + "Device is still connected. " + (connectionState as BaseGatewayHolder).device + " [" + time + "]")
                return
            } else if (!normalCheck.await() && updateCheck.await()) {
                val time = System.currentTimeMillis() - startTime
                Logger3.logger.info("Detected device started special update %s, [%d]", device, time)
                deviceManager.connectToDevice(device)
                return
            }
        } else {
            // When isConnected is not set, the only expected change is an update that has
            // finished: the API answers and the update service does not.
            if (normalCheck.await() && !updateCheck.await()) {
                val time = System.currentTimeMillis() - startTime
                Logger3.logger.info("Detected device finished special update %s, [%d]", device, time)
                deviceManager.connectToDevice(device)
                return
            }
        }

        // Reached only when no expected transition matched. Any answer at this point is an
        // unexpected combination: it is logged, and the device is neither reconnected nor marked
        // as failed.
        if (normalCheck.await() || updateCheck.await()) {
            Logger3.logger.warn("Detected device in unexpected state connectiontype [%b], normalCheck [%b], updateCheck [%b], device [%s], time [%d]", isConnected, normalCheck.await(), updateCheck.await(), device, System.currentTimeMillis() - startTime)
        } else {
            // The other-network lookup is awaited only when neither probe answered. A null result
            // means no other network reaches the device.
            val foundUrl = findNetwork.await()
            if (foundUrl != null) {
                val time = System.currentTimeMillis() - startTime
                Logger3.logger.warn("Detected device found in other network %s, [%d]", device, time)
                deviceManager.connectToDevice(device)
            } else {
                val time = System.currentTimeMillis() - startTime
                Logger3.logger.warn("Detected device is not connected to any network %s, [%d]", device, time)
                deviceManager.markConnectionError(device.id)
            }
        }
    }
}
