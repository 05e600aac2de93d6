package app.settings2

import android.widget.ViewFlipper
import app.collections.util.AppHelpers

/**
 * Marks [flipper] as the chosen one of [flippers]: it shows its first child and every other one
 * its second. Flippers are matched by identity.
 */
fun AppHelpers.showOnlyFlipper(flipper: ViewFlipper, flippers: List<ViewFlipper>) {
    flippers.forEach { it.displayedChild = if (it === flipper) 0 else 1 }
}
