/*
 * Empty placement blocks that GridMeasurePolicy returns when it places nothing.
 */
package app.home3

import androidx.compose.ui.layout.Placeable

object LayoutBlock {
    val placeholder: Placeable.PlacementScope.() -> Unit = {}
    val fallback: Placeable.PlacementScope.() -> Unit = {}
}
