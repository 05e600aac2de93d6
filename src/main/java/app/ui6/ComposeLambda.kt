/*
 * Holds every argument of one call to kotlin.jvm.internal.k_2.e and, when invoked with a composer
 * and a change value, repeats that call with the stored values and the given composer. The change
 * value is read but not used.
 */
package app.ui6

import kotlin.jvm.internal.Lambda
import app.compose.ui.z0_2
import ui.volume.u0_2

class ComposeLambda(
    val modifier: w0.p_2,
    val state: y.h0_2,
    val contentPadding: u0_2,
    val reverseLayout: Boolean,
    val isVertical: Boolean,
    val flingBehavior: z0_2,
    val userScrollEnabled: Boolean,
    val beyondBoundsItemCount: Int,
    val horizontalAlignment: w0.b_2,
    val verticalArrangement: x.e_2,
    val verticalAlignment: w0.c_2,
    val horizontalArrangement: x.d_2,
    val content: (Any?) -> Any?,
    val changed: Int,
    val changed1: Int,
    val defaults: Int,
) : Lambda<Unit>(2), (Any?, Any?) -> Unit {
    override fun invoke(composerValue: Any?, changedValue: Any?) {
        val composer = composerValue as k0.m_2
        (changedValue as Number).toInt()
        // Bit 0 of changed is always set before k0.t_2.n converts it, so a changed of 6 is passed
        // on as 7, while changed1 goes through k0.t_2.n unmodified and defaults is passed as is.
        kotlin.jvm.internal.k_2.e(
            modifier,
            state,
            contentPadding,
            reverseLayout,
            isVertical,
            flingBehavior,
            userScrollEnabled,
            beyondBoundsItemCount,
            horizontalAlignment,
            verticalArrangement,
            verticalAlignment,
            horizontalArrangement,
            content,
            composer,
            k0.t_2.n(changed or 1),
            k0.t_2.n(changed1),
            defaults
        )
    }
}
