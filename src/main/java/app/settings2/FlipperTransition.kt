/*
 * Acts as a function object: invoking it with a ViewFlipper passes that target and a list built
 * from firstFlipper and secondFlipper to flipperHost.showOnly. Every kind value leads to the same
 * call.
 */
package app.settings2

import android.widget.ViewFlipper
import app.collections.util.AppHelpers

internal class FlipperTransition(
    val flipperHost: RadioModeSettingItem,
    val firstFlipper: ViewFlipper,
    val secondFlipper: ViewFlipper,
    val kind: Int,
) : (ViewFlipper) -> Unit {
    private fun transitionTo(to: ViewFlipper) {
        when (kind) {
            0 -> {
                flipperHost.showOnly(to, AppHelpers.listOfArgs(firstFlipper, secondFlipper))
            }

            else -> {
                flipperHost.showOnly(to, AppHelpers.listOfArgs(firstFlipper, secondFlipper))
            }
        }
    }

    override fun invoke(to: ViewFlipper) {
        transitionTo(to)
    }
}
