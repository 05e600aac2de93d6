/*
 * Refreshes the device's connection through the manager's refreshConnection, passing the given id.
 */
package app.speaker5

suspend fun connectDeviceCoroutine(device: SpeakerDevice, speakerManager: DeviceManager, deviceId: String) {
    speakerManager.refreshConnection(device, deviceId)
}
