/*
 * Reports the given volume to the owner's device repository.
 */
package app.settings5

suspend fun SetVolumeContinuation(owner: VolumeDisplaySettingsViewModel, volume: Int) {
    owner.deviceRepository.reportSettings(volume = volume)
}
