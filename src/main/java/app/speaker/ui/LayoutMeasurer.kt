/*
 * Measures and positions children for three layouts, selected by kind: 0 puts a text beside a
 * content element, 1 only forwards a layout direction to a popup and takes no space, and any other
 * value lays out the editable item grid. For the grid, children are matched to items by layoutId
 * and by their index relative to the divider, and the grid geometry is derived from the largest
 * child. The results are written into HomeState before placement is handed to PlacementAction. arg
 * and extra are cast differently for each kind, so their types must match the chosen kind.
 */
package app.speaker.ui

import androidx.compose.runtime.State
import androidx.compose.ui.layout.AlignmentLine
import androidx.compose.ui.layout.FirstBaseline
import androidx.compose.ui.layout.LastBaseline
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.layout.layoutId
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntRect
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.window.PopupLayout
import app.placement.PlacementAction
import app.dispatch.EditItem
import app.dispatch.GridColumn
import app.dispatch.GridRow
import app.dispatch.HomeState
import app.dispatch.MutableGridRow
import app.dispatch.OrderedMap
import app.settings.SectionPlacement
import kotlin.math.ceil

/**
 * Measure policy shared by three layouts, chosen by [kind]: a text with an action beside it,
 * an empty popup anchor, and the editable grid of items split by a divider.
 */
class LayoutMeasurer(
    val kind: Int,
    val arg: Any?,
    val extra: Any?,
) : MeasurePolicy {
    override fun MeasureScope.measure(
        measurables: List<Measurable>,
        constraints: Constraints,
    ): MeasureResult = when (kind) {
        0 -> {
            // For kind 0, arg and extra are the layoutIds of the content element and the text;
            // first throws NoSuchElementException if either child is missing.
            val mainId = arg as String
            val leadId = extra as String
            val contentMeasurable = measurables.first { it.layoutId == mainId }
            val contentPlaceable = contentMeasurable.measure(constraints)
            // The text gets the width left after the content and a tiny gap, but never less than
            // minWidth; e.g. maxWidth 400, content 100 and gap 4 give 296.
            val availableWidth = constraints.maxWidth - contentPlaceable.width -
                SpeakerComponents.spacingTiny.roundToPx()
            val availableWidthCoerced = availableWidth.coerceAtLeast(constraints.minWidth)
            val leadMeasurable = measurables.first { it.layoutId == leadId }
            // minHeight is dropped so the text may be shorter than the parent's minimum height.
            val leadConstraints = constraints.copy(maxWidth = availableWidthCoerced, minHeight = 0)
            val leadPlaceable = leadMeasurable.measure(leadConstraints)
            val leadOffset = leadPlaceable[FirstBaseline]
            // Both baselines are required to tell single-line from multi-line text; equal first
            // and last baselines mean one line.
            require(leadOffset != AlignmentLine.Unspecified) { "No baselines for text" }
            val leadBottom = leadPlaceable[LastBaseline]
            require(leadBottom != AlignmentLine.Unspecified) { "No baselines for text" }
            val isSingleLine = leadOffset == leadBottom
            val totalWidth = constraints.maxWidth
            // The x at which the content starts so that its right edge touches totalWidth.
            val spacingAdjustment = totalWidth - contentPlaceable.width
            val totalHeight: Int
            val mainY: Int
            val leadY: Int
            if (isSingleLine) {
                // Single line: height is at least minTouchSize, mainY centers the text, and leadY
                // shifts the content so its first baseline matches the text's; e.g. height 48,
                // text 20 tall with baseline 15, and content baseline 18 give mainY 14 and leadY
                // 11.
                totalHeight = SpeakerComponents.minTouchSize.roundToPx()
                    .coerceAtLeast(contentPlaceable.height)
                mainY = (totalHeight - leadPlaceable.height).div(2)
                val contentBaseline = contentPlaceable[FirstBaseline]
                leadY = if (contentBaseline != AlignmentLine.Unspecified) {
                    leadOffset + mainY - contentBaseline
                } else {
                    0
                }
            } else {
                // Multi-line: mainY puts the text's first baseline at largeIconSize from the top,
                // height grows to fit the text below that point but stays at least itemHeight, and
                // leadY centers the content.
                mainY = SpeakerComponents.largeIconSize.roundToPx() - leadOffset
                totalHeight = SpeakerComponents.itemHeight.roundToPx()
                    .coerceAtLeast(leadPlaceable.height + mainY)
                leadY = (totalHeight - contentPlaceable.height).div(2)
            }
            layout(
                totalWidth,
                totalHeight,
                emptyMap(),
                TextActionPlacement(leadPlaceable, mainY, contentPlaceable, spacingAdjustment, leadY),
            )
        }

        // Kind 1 only passes the layout direction to the popup and occupies no space.
        1 -> {
            (arg as PopupLayout).setParentLayoutDirection(extra as LayoutDirection)
            layout(0, 0) {}
        }

        else -> {
            val DIVIDER = "Divider"
            val REMOVER = "Remover"
            val DESTINATION = "Destination"

            // Keys keep measurement order; the three fixed parts use their id strings and every
            // other child uses its item from itemsState, so equal items share one key and the last
            // one measured wins.
            val placeables = LinkedHashMap<Any?, Placeable>()
            val state = arg as HomeState
            @Suppress("UNCHECKED_CAST")
            val itemsState = extra as State<List<Any?>>
            // Stays at Int.MAX_VALUE until the divider is met, so no index is shifted before it.
            var dividerPosition = Int.MAX_VALUE

            // Items after the divider are shifted by one, since the divider is not an item
            measurables.forEachIndexed { index, measurable ->
                val placeable = measurable.measure(constraints)
                val id = measurable.layoutId
                if (id == DIVIDER) {
                    placeables[DIVIDER] = placeable
                    dividerPosition = index
                } else if (id == REMOVER) {
                    placeables[REMOVER] = placeable
                } else if (id == DESTINATION) {
                    placeables[DESTINATION] = placeable
                } else {
                    val items = itemsState.value
                    // Only the divider is subtracted, so the item list must follow the children's
                    // order with the divider removed; a Remover or Destination child among the
                    // items would shift every later mapping.
                    var itemPosition = index
                    if (itemPosition > dividerPosition) {
                        itemPosition--
                    }
                    placeables[items[itemPosition]] = placeable
                }
            }

            val totalWidth = constraints.maxWidth
            // The full max width is stored in the state and read back as sectionWidth below.
            state.sectionCache.value = totalWidth
            val itemSizes = placeables.mapValues { IntSize(it.value.width, it.value.height) }

            val sectionWidth = state.sectionCache.value
            // scrollOffset serves as the minimum horizontal gap between items and selectedIndex as
            // the vertical gap between rows.
            val spacing = state.scrollOffset
            val rowSpacing = state.selectedIndex

            var itemIndex = -1
            var maxItemHeight = -1
            var maxItemWidth = -1
            val availableItems = ArrayList<Any?>()
            val hiddenItems = ArrayList<Any?>()

            for ((name, size) in itemSizes) {
                // Cell size is the largest child other than the divider and remover (the
                // destination counts); both stay -1 when there is none.
                if (name != DIVIDER && name != REMOVER) {
                    maxItemWidth = maxOf(maxItemWidth, size.width)
                    maxItemHeight = maxOf(maxItemHeight, size.height)
                }
                // Only EditItem keys are sorted into the two groups; hidden items go below the
                // divider.
                if (name is EditItem) {
                    if (name.isHidden) hiddenItems.add(name) else availableItems.add(name)
                }
            }

            // Calculate columns and spacing
            val totalAvailable = sectionWidth - maxItemWidth
            val itemSpacing = spacing + maxItemWidth
            // Counts how many item-plus-gap steps fit after the first item; e.g. width 1000, item
            // 200 and spacing 40 give 800 / 240 + 1 = 4 columns.
            val columns = totalAvailable / itemSpacing + 1

            val useSingleColumn = columns == 1
            // One column is centered; otherwise the leftover width is spread evenly, e.g. (1000 -
            // 4 * 200) / 3 = 66, while width 300 offsets a single column by 50.
            val horizontalSpacing = if (useSingleColumn) totalAvailable / 2 else {
                (sectionWidth - columns * maxItemWidth) / (columns - 1)
            }

            val heightAdjustmentFactor = maxItemHeight + rowSpacing

            // Both row counts are at least 1, so each section reserves one row height even when it
            // holds no items.
            val allRows = ceil(availableItems.size.toFloat() / columns).toInt().coerceAtLeast(1)
            val favoriteRows = ceil(hiddenItems.size.toFloat() / columns).toInt().coerceAtLeast(1)

            // Section height is rows of item height plus the gaps between them; e.g. two rows of
            // height 100 with gap 20 give 220.
            val availableSectionHeight = if (allRows == 0) 0 else {
                heightAdjustmentFactor * (allRows - 1) + maxItemHeight
            }
            val favoritesSectionHeight = if (favoriteRows == 0) 0 else {
                heightAdjustmentFactor * (favoriteRows - 1) + maxItemHeight
            }

            val dividerHeight = itemSizes[DIVIDER]?.height ?: 0
            // Column x positions: 0, 266, 532 and 798 for the four-column example.
            val columnOffsets = if (useSingleColumn) listOf(horizontalSpacing) else (0 until columns)
                .map { (maxItemWidth + horizontalSpacing) * (it % columns) }

            val availableRowOffsets = (0 until allRows)
                .map { heightAdjustmentFactor * it }
            // Lower rows start below the upper section and the divider.
            val favoriteRowOffsets = (0 until favoriteRows)
                .map { index -> heightAdjustmentFactor * index + (availableSectionHeight + dividerHeight) }

            // Every row but the first extends up over the preceding gap, so the row bands tile the
            // section without holes; columns extend left the same way, and a single column spans
            // the full width.
            val availableRowBounds = availableRowOffsets.mapIndexed { index, y ->
                if (index == 0) MutableGridRow(y, y + maxItemHeight) else MutableGridRow(y - rowSpacing, y + maxItemHeight)
            }
            val favoriteRowBounds = favoriteRowOffsets.mapIndexed { index, y ->
                if (index == 0) MutableGridRow(y, y + maxItemHeight) else MutableGridRow(y - rowSpacing, y + maxItemHeight)
            }

            val columnBounds = if (useSingleColumn) listOf(GridColumn(0, sectionWidth)) else {
                columnOffsets.mapIndexed { index, x ->
                    if (index == 0) GridColumn(x, x + maxItemWidth) else GridColumn(x - horizontalSpacing, x + maxItemWidth)
                }
            }

            // Create placement map; the destination gets no placement
            val itemPlacementMap = OrderedMap()
            for ((key, _) in itemSizes) {
                // itemIndex counts every entry, the destination included, though the destination
                // gets no placement.
                itemIndex++
                if (key == REMOVER) {
                    // Remover and divider both sit at the left edge, just under the upper section.
                    val rect = IntRect(IntOffset(0, availableSectionHeight), itemSizes[key]!!)
                    itemPlacementMap.put(key, SectionPlacement(itemIndex, key, rect))
                } else if (key in availableItems) {
                    // An item's position in its group gives column index % columns and row index /
                    // columns, e.g. index 5 with 4 columns is column 1, row 1; the row's count
                    // tallies the items it holds.
                    val index = availableItems.indexOf(key)
                    val x = columnOffsets[index % columns] // Column
                    val targetBucket = index / columns // Row
                    val y = availableRowOffsets[targetBucket]
                    availableRowBounds.getOrNull(targetBucket)?.let { it.count++ }
                    val rect = IntRect(IntOffset(x, y), itemSizes[key]!!)
                    itemPlacementMap.put(key, SectionPlacement(itemIndex, key, rect))
                } else if (key == DIVIDER) {
                    val rect = IntRect(IntOffset(0, availableSectionHeight), itemSizes[key]!!)
                    itemPlacementMap.put(key, SectionPlacement(itemIndex, key, rect))
                } else if (key in hiddenItems) {
                    // Hidden items use the same columns, with rows counted from the start of the
                    // lower section.
                    val index = hiddenItems.indexOf(key)
                    val x = columnOffsets[index % columns]
                    val bucket = index / columns
                    val y = favoriteRowOffsets[bucket]
                    favoriteRowBounds.getOrNull(bucket)?.let { it.count++ }
                    val rect = IntRect(IntOffset(x, y), itemSizes[key]!!)
                    itemPlacementMap.put(key, SectionPlacement(itemIndex, key, rect))
                }
            }

            val sectionHeight = availableSectionHeight + dividerHeight + favoritesSectionHeight
            // Everything below the upper section: the divider plus the hidden section.
            val lowerHeight = dividerHeight + favoritesSectionHeight

            val availableRows = availableRowBounds.map { GridRow(it.start, it.end, it.count) }
            val hiddenRows = favoriteRowBounds.map { GridRow(it.start, it.end, it.count) }

            // Update the home state
            state.contentHeight.value = sectionHeight
            state.editFlow.value = itemPlacementMap
            state.lowerSectionHeight.value = lowerHeight
            state.sections = availableRows
            state.favorites = hiddenRows
            state.devices = columnBounds
            state.maxItems.value = maxItemHeight
            // Divider and remover bounds and the divider index come from state.currentPlacements
            // rather than the map built here; indexOf gives -1 when no divider key is present.
            state.currentPlacements.byKey[DIVIDER]?.let { state.dividerBounds.value = it.bounds }
            state.currentPlacements.byKey[REMOVER]?.let { state.removerBounds.value = it.bounds }
            state.dividerIndex.value = state.currentPlacements.keys.indexOf(DIVIDER)

            // The layout uses the width and height just stored in the state, and placement is
            // delegated to PlacementAction with the placeables and the state.
            layout(
                state.sectionCache.value,
                state.contentHeight.value,
                emptyMap(),
                PlacementAction(7, placeables, state),
            )
        }
    }
}
