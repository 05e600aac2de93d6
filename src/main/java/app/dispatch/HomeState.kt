package app.dispatch

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize
import common.DragCallback

class HomeState {

    /**
     * These plain fields do not trigger recomposition when changed, unlike the mutableStateOf
     * properties.
     */
    var dragOffset: Int = 0
    var dropIndex: Int = 0
    var pendingSource: Any? = null
    var isReset: Boolean = false

    val dragCallback = DragCallback(10)

    var selectedIndex by mutableStateOf(0)
    var layoutInfo by mutableStateOf(DragLayoutInfo())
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
}
