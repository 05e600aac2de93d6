/*
 * Lays out children in a grid with equal-width cells. Each child is measured with the incoming
 * constraints, and each cell gets the widest child's width, or the minimum item width if that is
 * larger. The column count is how many cells fit in the padded width, capped at maxColumns. The
 * policy records whether there are more children than columns in hasOverflow, sizes the height for
 * one row unless showAll is true, and hands placement to GridPlacementBlock.
 */
package app.home3

import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Measurable
import androidx.compose.runtime.State
import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import kotlin.jvm.internal.Ref

class GridMeasurePolicy(
    private val horizontalPadding: Dp,
    private val itemMinWidth: Dp,
    private val itemSpacing: Dp,
    private val maxColumns: Int,
    private val verticalPadding: Dp,
    private val hasOverflow: MutableState<Boolean>,
    private val showAll: State<Boolean>
) : MeasurePolicy {
    override fun MeasureScope.measure(
        measurables: List<Measurable>,
        constraints: Constraints
    ): MeasureResult {
        // With no children the layout takes the full width, has zero height and places nothing.
        if (measurables.isEmpty()) return layout(constraints.maxWidth, 0, emptyMap(), LayoutBlock.placeholder)

        val placeables = measurables.map { it.measure(constraints) }
        val maxPlaceableWidth = placeables.maxOf { it.width }
        val maxPlaceableHeight = placeables.maxOf { it.height }
        val rowSpacing = 0.dp

        val constrainedWidth = constraints.maxWidth
        val horizontalPadding = horizontalPadding.roundToPx()
        val availableWidth = constrainedWidth - horizontalPadding * 2

        val minItemWidth = itemMinWidth.roundToPx()
        val adaptedMinItemWidth = maxOf(minItemWidth, maxPlaceableWidth)

        val spacing = itemSpacing.roundToPx()
        // The step used for counting columns adds a fixed 1 dp to the cell width, not itemSpacing.
        val spacingAndItemWidth = adaptedMinItemWidth + 1.dp.roundToPx()

        // Example: 1000 px available, 200 px cells and 1 dp = 3 px give a step of 203; (1000 -
        // 200) / 203 = 3, plus 1 gives 4 columns.
        val columns = ((availableWidth - adaptedMinItemWidth) / spacingAndItemWidth) + 1

        // Integer division rounds toward zero, so a slightly too-wide cell still yields one column
        // (e.g. -50 / 203 = 0); the layout is empty only when the width falls short by at least a
        // full step.
        if (columns < 1) {
            return layout(constraints.maxWidth, 0, emptyMap(), LayoutBlock.fallback)
        }

        val columnsCapped = minOf(columns, maxColumns)
        val hasOverflowItems = columnsCapped < placeables.size
        hasOverflow.value = hasOverflowItems

        val visibleCount = if (showAll.value) {
            placeables.size
        } else {
            columnsCapped
        }

        // This is ceiling division: 7 visible items in 3 columns give (7 + 2) / 3 = 3 rows.
        val rows = (visibleCount + columnsCapped - 1) / columnsCapped

        // The leftover width is spread over the gaps between columns: 1000 px with 4 cells of 200
        // px leaves 200 / 3 = 66 px per gap.
        val horizontalSpacing = if (columnsCapped > 1) {
            (availableWidth - adaptedMinItemWidth * columnsCapped) / (columnsCapped - 1)
        } else {
            0
        }

        val horizontalOffsetStep = adaptedMinItemWidth + horizontalSpacing

        val verticalOffset = Ref.IntRef()
        val horizontalOffset = Ref.IntRef()

        // Height is the vertical padding, plus the rows above the last one at the tallest child's
        // height each (rowSpacing is 0 dp), plus one more row and itemSpacing. itemSpacing in
        // pixels is also passed as the placement's top offset.
        return layout(
            width = constrainedWidth,
            height = verticalPadding.roundToPx() +
                    (rows - 1) * (maxPlaceableHeight + rowSpacing.roundToPx()) +
                    maxPlaceableHeight +
                    spacing,
            alignmentLines = emptyMap(),
            placementBlock = GridPlacementBlock(
                placeables,
                columnsCapped,
                verticalOffset,
                this,
                rowSpacing,
                maxPlaceableHeight,
                spacing,
                horizontalOffset,
                horizontalOffsetStep,
                horizontalPadding
            ),
        )
    }
}
