/*
 * Places every measured child in row-major order: index / itemsPerRow picks the row and index %
 * itemsPerRow picks the column. A row's y is its index times (maxHeight + spacing in px) plus
 * topPadding, and a column's x is its index times cellWidth plus padding. The offsets are written
 * into the shared IntRefs before each child is placed, so afterwards they hold the last child's
 * position.
 */
package app.home3

import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.unit.Dp
import kotlin.jvm.internal.Ref

class GridPlacementBlock(
    private val placeables: List<Placeable>,
    private val itemsPerRow: Int,
    private val verticalOffset: Ref.IntRef,
    private val measureScope: MeasureScope,
    private val spacing: Dp,
    private val maxHeight: Int,
    private val topPadding: Int,
    private val horizontalOffset: Ref.IntRef,
    private val cellWidth: Int,
    private val padding: Int
) : (Placeable.PlacementScope) -> Unit {
    override fun invoke(placementScope: Placeable.PlacementScope) {
        for ((index, placeable) in placeables.withIndex()) {
            verticalOffset.element =
                ((index / itemsPerRow) *
                        (maxHeight + with(measureScope) { spacing.roundToPx() })) +
                        topPadding

            // Example: index 5 with 4 per row is row 1, column 1, so x = cellWidth + padding.
            horizontalOffset.element = index % itemsPerRow * cellWidth + padding

            with(placementScope) {
                // placeRelative mirrors the x position in right-to-left layouts.
                placeable.placeRelative(
                    horizontalOffset.element,
                    verticalOffset.element
                )
            }
        }
    }
}
