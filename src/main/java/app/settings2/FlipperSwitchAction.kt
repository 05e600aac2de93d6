package app.settings2

import android.widget.ViewFlipper
import app.collections.util.AppHelpers

/**
 * Switches to the option fixed by [caseId] unless it is already the current one,
 * then passes the previous index to that option's listener.
 */
class FlipperSwitchAction(
    val items: List<Any?>,
    val onChange: (ViewFlipper) -> Unit,
    val flipper: ViewFlipper,
    val listeners: List<(Int) -> Unit>,
    val caseId: Int,
) : () -> Unit {

    override fun invoke() = dispatch()

    private fun dispatch() {
        when (caseId) {
            // Nothing happens when this option is already displayed. The listener gets the index
            // that was shown before the switch.
            0 -> { val cur = AppHelpers.findFirstDisplayedFlipper(items); if (cur != 0) { onChange(flipper); listeners[0](cur) } }
            1 -> { val cur = AppHelpers.findFirstDisplayedFlipper(items); if (cur != 1) { onChange(flipper); listeners[1](cur) } }
            2 -> { val cur = AppHelpers.findFirstDisplayedFlipper(items); if (cur != 2) { onChange(flipper); listeners[2](cur) } }
            // Cases 3 and 4 repeat the targets of 0 and 1. Case 2 needs at least three entries in
            // listeners.
            3 -> { val cur = AppHelpers.findFirstDisplayedFlipper(items); if (cur != 0) { onChange(flipper); listeners[0](cur) } }
            else -> { val cur = AppHelpers.findFirstDisplayedFlipper(items); if (cur != 1) { onChange(flipper); listeners[1](cur) } }
        }
    }
}
