/*
 * Resolves the speaker to use. It first connects to the known device and accepts the result only
 * when the host matches. Otherwise it logs the mismatch and searches by the service host, throwing
 * when nothing is found or the found host differs from the expected one.
 */
package app.speaker5

import app.result2.get
import logging.Logger3

class DeviceResolver(
    private val device: SpeakerDevice?,
    private val manager: DeviceManager,
    private val host: String
) {

    suspend operator fun invoke(): SpeakerDevice {
        val connector = manager.connector
        // Without a known device, the direct connection is skipped and only the search runs.
        val result: SpeakerDevice? = if (device == null) null else connector.connectDevice(device).get()
        if (result != null) {
            if (device == null) return result
            if (result.host == device.host) return result
            Logger3.log.warn(
                "Resolve by host and port brought unexpected device " +
                        "Service: $host Expected: ${device.host} Got ${result.host}"
            )
        }
        val (resolved, error) = connector.findSpeaker(null, host)
        if (resolved == null) {
            throw error ?: NullPointerException("Neither result nor error while resolving")
        }
        if (device != null && resolved.host != device.host) {
            throw IllegalStateException("Resolved device is not what was expected: $host Expected [${device.host}] Got [${resolved.host}]")
        }
        return resolved
    }
}
