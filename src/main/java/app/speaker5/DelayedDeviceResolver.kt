/*
 * Runs DeviceResolver with the same arguments, cancelling it with TimeoutCancellationException
 * after ten seconds.
 */
package app.speaker5

import kotlinx.coroutines.withTimeout

class DelayedDeviceResolver(
    private val device: SpeakerDevice?, private val manager: DeviceManager, private val host: String
) {

    suspend operator fun invoke(): SpeakerDevice {
        return withTimeout(10_000L) {
            DeviceResolver(device, manager, host)()
        }
    }
}
