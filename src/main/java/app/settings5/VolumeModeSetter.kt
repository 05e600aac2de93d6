/*
 * Acts as a value callback whose mode picks the work. Mode 0 checks a requested volume against the
 * limit in the owner's pending state and returns it, clamped if needed. Other modes log and track
 * a volume display choice. Mode 0 needs pendingUpdate to already hold a VolumeState, which
 * VolumeStateCollector stores on each emission, or the cast fails.
 */
package app.settings5

import com.dravovex.connect.mediabrowser.OneTimeEvent
import display.Token
import app.settings2.VolumeState

class VolumeModeSetter(
    val owner: VolumeDisplaySettingsViewModel,
    val mode: Int,
) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        when (mode) {
            0 -> {
                // Clamps the requested volume to the limit while the limit is active
                var volume = (p1 as Number).toInt()
                val state = owner.pendingUpdate.get() as VolumeState
                // With the limit active at 60, a request of 75 raises the max volume event and
                // returns 60, while a request of 50 is returned unchanged.
                if (state.volumeLimited and (volume > state.volumeLimit)) {
                    owner.volumeDisplayFlow.value = OneTimeEvent(true)
                    volume = state.volumeLimit
                }
                return volume
            }
            else -> applyMode((p1 as Number).toInt())
        }
        // Reached only by nonzero modes, after applyMode.
        return Unit
    }

    // The display mode comes from this setter's mode; the value itself is not used
    fun applyMode(value: Int) {
        // Mode 1 maps to NONE, mode 2 maps to SLIDER, and any other mode maps to BUTTONS, each
        // both logged and tracked.
        when (mode) {
            1 -> {
                VolumeDisplaySettingsViewModel.logVolumeDisplayUpdate(owner, Token.NONE)
                owner.analytics.track(Token.NONE)
            }
            2 -> {
                VolumeDisplaySettingsViewModel.logVolumeDisplayUpdate(owner, Token.SLIDER)
                owner.analytics.track(Token.SLIDER)
            }
            else -> {
                VolumeDisplaySettingsViewModel.logVolumeDisplayUpdate(owner, Token.BUTTONS)
                owner.analytics.track(Token.BUTTONS)
            }
        }
    }
}
