package app.settings2

import android.widget.ViewFlipper
import kotlin.jvm.internal.Lambda

class ViewFlipperAnimator(
        val onSwitch: (vf: ViewFlipper) -> Unit,
        val vf: ViewFlipper,
        val state: RadioModeSettingItem,
        val id: Int) : Lambda<Unit>(0), () -> Unit {

    /**
     * Id 0 selects mode 0 and extras[0], any other id mode 1 and extras[1].
     */
    fun flip() {
        when (id) {
            0 -> {
                onSwitch(vf)
                // The previous mode must be read before it is overwritten, because the callback
                // receives it.
                val from = state.mode
                state.mode = 0
                (state.extras[0] as ((oldMode: Int) -> Unit)).invoke(from)
            }
            else -> {
                onSwitch(vf)
                val from = state.mode
                state.mode = 1
                (state.extras[1] as ((oldMode: Int) -> Unit)).invoke(from)
            }
        }
    }

    override fun invoke() {
        flip()
    }

}
