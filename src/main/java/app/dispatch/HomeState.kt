package app.dispatch

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize
import kotlin.math.roundToInt

class HomeState {

    /**
     * These plain fields do not trigger recomposition when changed, unlike the mutableStateOf
     * properties.
     */
    var dragOffset: Int = 0
    var dropIndex: Int = 0
    var pendingSource: Any? = null
    var isReset: Boolean = false

    var selectedIndex by mutableStateOf(0)
    /** Where the last layout put each row and the divider, in the order they are shown. */
    var layoutInfo by mutableStateOf(OrderedMap())
    var scrollOffset by mutableStateOf(0)
    var scrollTarget by mutableStateOf(0)
    var hoverIndex by mutableStateOf(0)

    var devices: List<Any> = emptyList()
    var favorites: List<Any> = emptyList()
    var sections: List<Any> = emptyList()

    var itemSize by mutableStateOf(IntSize.Zero)
    var gridSize by mutableStateOf(IntSize.Zero)
    var maxItems by mutableStateOf(Int.MAX_VALUE)

    var destinationOffset: IntOffset = IntOffset(-10, 0)

    var editItem by mutableStateOf<EditItem?>(null)
    var draggedItemOffset by mutableStateOf(IntOffset.Zero)
    var pendingIndex by mutableStateOf<Int?>(null)
    var pendingItem by mutableStateOf<Any?>(null)
    var pendingResult by mutableStateOf<Any?>(null)

    var isDragging by mutableStateOf(false)
    var isLoading by mutableStateOf(false)

    /**
     * The key is compared by equals against editItem. The "Destination" key gets the destination
     * offset, and every other key gets zero.
     */
    fun offsetForKey(key: Any): IntOffset {
        return if (key == editItem) {
            draggedItemOffset
        } else if (key == "Destination") {
            destinationOffset
        } else {
            IntOffset.Zero
        }
    }

    /**
     * With keepEdit set, the dragged item and its offset survive. Pending state and the drag and
     * loading flags are always cleared.
     */
    fun reset(keepEdit: Boolean) {
        if (!keepEdit) {
            editItem = null
            draggedItemOffset = IntOffset.Zero
        }

        pendingSource = null
        pendingIndex = null
        destinationOffset = IntOffset(-20, 0)
        pendingResult = null

        isDragging = false
        isLoading = false
        isReset = false
    }

    fun getSource(): OrderedMap = layoutInfo

    /**
     * Moves the dragged item by [amount] and marks in pendingIndex the slot under its centre: the
     * row it would take the place of, the divider (the first hidden place) or, over the divider's
     * upper half, -5 (the last shown place). While the remover shows over the hidden part, all of
     * the divider hides. Its own place marks nothing.
     */
    fun dragBy(amount: Offset) {
        val item = editItem ?: return
        val start = pendingSource as? Int ?: return
        draggedItemOffset += IntOffset(amount.x.roundToInt(), amount.y.roundToInt())
        val placements = getSource()
        val centre = (placements.entries[item] ?: return).rect.center.y + draggedItemOffset.y
        // Above the first row counts as the first row, and below the last as the last.
        var slot = placements.keys.indexOfFirst { centre < placements.entries[it]!!.rect.bottom }
            .takeIf { it >= 0 } ?: placements.keys.lastIndex
        val divider = placements.keys.indexOf("Divider")
        val bounds = placements.entries[placements.keys[slot]]!!.rect
        if (slot == divider && !isDragging && centre < bounds.center.y) slot = -5
        pendingIndex = slot.takeIf { it != start && !(it == -5 && start == divider - 1) }
        // The marker goes above a row the item moves up to and below one it moves down to; at the
        // divider, on the side of the place it stands for.
        destinationOffset = IntOffset(0, if (slot == -5 || slot < start && slot != divider) bounds.top else bounds.bottom)
    }

    /**
     * Ends a drag: a marked slot hands [onMove] the item's index and its new index in the list
     * without the divider, and whether it now lies past the divider.
     */
    fun drop(onMove: (Int, Int, Boolean) -> Unit) {
        val start = pendingSource as? Int
        val slot = pendingIndex
        val divider = getSource().keys.indexOf("Divider")
        if (editItem != null && start != null && slot != null) {
            val to = when {
                // Behind the divider as a shown item: the sections keep their shown items first.
                slot == -5 -> if (start < divider) divider - 1 else divider
                // Taken from above the divider, the item leaves one place fewer before it.
                slot == divider && start < divider -> slot - 1
                slot > divider -> slot - 1
                else -> slot
            }
            onMove(if (start > divider) start - 1 else start, to, slot != -5 && slot >= divider)
        }
        reset(false)
    }
}
