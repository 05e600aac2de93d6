/*
 * Returns a composable lambda passing tag, label and spread args to showLabeled.
 */
package ui.compose

import androidx.compose.runtime.Composable
import utils.showLabeled

fun ComposableContent(
    tag: String,
    label: String,
    args: Array<out Any?>
): @Composable () -> Unit = {
    showLabeled(tag, label, *args)
}
