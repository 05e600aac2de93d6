/*
 * Forwards the speaker id and device id to the manager's request handler.
 */
package app.speaker5

suspend fun sendRequestCoroutine(speakerManager: DeviceManager, speakerId: String, deviceId: Int) =
    speakerManager.requestHandler.sendRequest(speakerId, deviceId)
