/*
 * Begins Wi-Fi monitoring first, then calls start on groupRepo.
 */
package app.speakers

suspend fun SpeakerDiscoveryManager.startSync() {
    speakerSource.startMonitoring()
    groupRepo.start()
}
