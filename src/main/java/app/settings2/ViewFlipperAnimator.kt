/*
 * Zero-argument callback that switches a ViewFlipper through onSwitch, then updates the radio
 * item's mode and notifies the matching action with the previous mode.
 */
package app.settings2

import android.widget.ViewFlipper
import kotlin.jvm.internal.Lambda

class ViewFlipperAnimator(
        val onSwitch: (vf: ViewFlipper) -> Unit,
        val vf: ViewFlipper,
        val state: RadioModeSettingItem,
        val id: Int) : Lambda<Unit>(0), () -> Unit {

    /**
     * Id 0 selects mode 0 and actions[0], any other id mode 1 and actions[1].
     */
    fun flip() {
        when (id) {
            0 -> {
                // onSwitch runs before the mode changes, and the action receives the old mode. For
                // example, going from mode 1 to mode 0 calls actions[0](1).
                onSwitch(vf)
                val from = state.mode
                state.mode = 0
                state.actions[0].invoke(from)
            }
            else -> {
                onSwitch(vf)
                val from = state.mode
                state.mode = 1
                state.actions[1].invoke(from)
            }
        }
    }

    override fun invoke() {
        flip()
    }

}
