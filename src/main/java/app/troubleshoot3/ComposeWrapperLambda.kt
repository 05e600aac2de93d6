/*
 * Adapts a plain () -> Unit callback into a composable two-argument function. Index 0 renders
 * launchFinalCallback, index 1 renders CallbackScreen, and any other value renders
 * ContactSupportButton. Each one receives the callback and the captured flags with bit 0 set,
 * while the changed argument given to invoke goes unused.
 */
package app.troubleshoot3

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

class ComposeWrapperLambda(
    val changedFlags: Int,
    val index: Int,
    val content: () -> Unit
) : Function2<Composer, Int, Unit> {

    fun renderWrapped(composer: Composer, changed: Int) {
        val flags = changedFlags
        when (index) {
            0 -> launchFinalCallback(content, composer, updateChangedFlags(flags or 1))
            1 -> CallbackScreen(content, composer, updateChangedFlags(flags or 1))
            else -> ContactSupportButton(content, composer, updateChangedFlags(flags or 1))
        }
    }

    override fun invoke(composer: Composer, changed: Int) {
        renderWrapped(composer, changed)
    }
}
