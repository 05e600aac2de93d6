/*
 * Composable callback that, by kind, calls applyTarget or updateTarget on its owner with the
 * payload, the composer from the first argument and the slot with its lowest bit set, passed
 * through updateChangedFlags.
 */
package app.ui5

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

class DispatchLambda(
    private val owner: TransitionHolder,
    private val payload: Any?,
    private val slot: Int,
    private val kind: Int
) : Function2<Any?, Any?, Unit> {
    override fun invoke(p1: Any?, p2: Any?) {
        when (kind) {
            0 -> {
                (p2 as Number).toInt()
            }
            else -> {
                (p2 as Number).toInt()
            }
        }
        when (kind) {
            0 -> {
                owner.applyTarget(payload, p1 as Composer, updateChangedFlags(slot or 1))
            }
            else -> {
                owner.updateTarget(payload, p1 as Composer, updateChangedFlags(slot or 1))
            }
        }
    }
}
