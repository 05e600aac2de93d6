/*
 * Turns a single value callback into a volume action chosen by kind: kinds 0 and 1 expect a
 * Boolean switch state, and any other kind expects a Number. Kind 0 applies the volume limit and
 * then reports it to the device repository, and kind 1 launches the volume reset coroutine. Kind 2
 * turns mute off and other kinds turn it on. Every action runs in the owner's view model scope.
 */
package app.settings5

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import app.settings2.VolumeSettingsViewModel

class ModeChangeHandler(
    val owner: VolumeDisplaySettingsViewModel,
    val source: VolumeSettingsViewModel,
    val kind: Int,
) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0, 1 -> onSwitchChanged(p1 as Boolean)
            else -> onSliderChanged((p1 as Number).toInt())
        }
        return Unit
    }

    fun onSwitchChanged(isOn: Boolean) {
        when (kind) {
            0 -> owner.viewModelScope.launch {
                source.applyVolumeLimit(isOn)
                // Launched only after applyVolumeLimit returns, as a separate coroutine, so the
                // outer coroutine does not wait for the report.
                owner.viewModelScope.launch {
                    owner.deviceRepository.reportSettings(volumeLimitEnabled = isOn)
                }
            }
            else -> owner.viewModelScope.launch(block = ApplyVolumeResetCoroutine(source, owner, isOn))
        }
    }

    // Only the handler's kind decides what runs; the value is not used
    fun onSliderChanged(value: Int) {
        when (kind) {
            2 -> owner.viewModelScope.launch(block = MuteOffCoroutine(owner, source))
            else -> owner.viewModelScope.launch(block = MuteOnCoroutine(owner, source))
        }
    }
}
