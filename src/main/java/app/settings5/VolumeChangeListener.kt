/*
 * Reacts to volume changes according to kind. Kind 0 launches two independent coroutines in the
 * owner's scope, one storing the level and one reporting it, so neither waits for the other. Other
 * kinds launch the playback coroutine.
 */
package app.settings5

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import app.settings2.VolumeListener
import app.settings2.VolumeSettingsViewModel

class VolumeChangeListener(
    val owner: VolumeDisplaySettingsViewModel,
    val source: VolumeSettingsViewModel,
    val kind: Int,
) : VolumeListener {
    override fun onVolumeChanged(value: Int) {
        when (kind) {
            0 -> {
                owner.viewModelScope.launch {
                    // toShort keeps only the low 16 bits, so 40000 would be stored as -25536.
                    source.volumeLevel.set(value.toShort())
                }
                owner.viewModelScope.launch {
                    owner.deviceRepository.reportSettings(volumeLevel = value.toShort())
                }
            }
            else -> owner.viewModelScope.launch(block = StartPlaybackCoroutine(source, value, owner))
        }
    }
}
