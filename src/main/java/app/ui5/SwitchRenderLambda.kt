/*
 * Composable callback that casts its arguments to a Composer and an int and, by kind, forwards the
 * payload to one of eight render calls, most of them with the slot given its lowest bit and passed
 * through updateChangedFlags.
 */
package app.ui5

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.platform.ComposeView

class SwitchRenderLambda(
    private val payload: Any?,
    private val slot: Int,
    private val kind: Int
) : Function2<Any?, Any?, Unit> {
    fun render(composer: Composer, changed: Int) {
        when (kind) {
            0 -> (payload as OnboardingHolder).render(composer, updateChangedFlags(slot or 1))
            1 -> {
                // Kind 1 skips rendering when the changed flags masked with 11 equal 2 and the
                // composer reports skipping.
                if ((changed and 11) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                    return
                }
                val holder = payload as y.n_2
                val group = holder.b.g.b(slot)
                // Here slot is used as an index, not as flags: slot 7 with group.a of 5 gives
                // local index 2.
                val localIndex = slot - group.a
                (group.c as y.f_2).c.invoke(holder.c, localIndex, composer, 0)
            }
            2 -> ia.m1_2.d(payload as Function3<*, *, *, *>, composer, updateChangedFlags(slot or 1))
            3 -> ac.b0_2.F(payload as e0.u0_2, composer, updateChangedFlags(slot or 1))
            4 -> (payload as ComposeView).a(composer, updateChangedFlags(slot or 1))
            5 -> (payload as o2.n_2).a(composer, updateChangedFlags(slot or 1))
            6 -> (payload as o2.t_2).a(composer, updateChangedFlags(slot or 1))
            else -> ac.b0_2.n(payload as p4.n_2, composer, updateChangedFlags(slot or 1))
        }
    }

    override fun invoke(p1: Any?, p2: Any?) {
        render(p1 as Composer, (p2 as Number).toInt())
    }
}
