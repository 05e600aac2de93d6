package app.dispatch

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntOffset
import kotlin.math.roundToInt

// Kind 0 handles a press at a position; the other kinds supply the offset of the divider or the remover.
class ReorderOffsetLambda(private val owner: HomeState, private val kind: Int) : Function1<Any?, Any?> {

	/**
	 * The parameter is cast by kind: an Offset for kind 0, a Density otherwise. A value of the
	 * other type throws.
	 */
	override fun invoke(parameter: Any?): Any {
		return when (this.kind) {
			0x0 -> handlePress(parameter as Offset)
			else -> resolveOffset(parameter as Density)
		}
	}

	private fun handlePress(rawOffset: Offset) {
		// Rounds to whole pixels so the point can be tested against the rects.
		val packedInt = IntOffset(rawOffset.x.roundToInt(), rawOffset.y.roundToInt())
		// Set before the hit test, so it is set even when the press hits nothing.
		owner.isReset = true

		val dividerIndex = this.owner.getSource().iterator().asSequence().firstOrNull { it.value.rect.contains(packedInt) }?.key
		// Only an EditItem key starts an edit; misses are ignored.
		if (dividerIndex != "Divider" && dividerIndex != "Remover" && dividerIndex is EditItem) {
			this.owner.editItem = dividerIndex
			this.owner.pendingSource = this.owner.getSource().keys.indexOf(dividerIndex)
			// The remover shows only while a deletable item is dragged.
			this.owner.isDragging = dividerIndex.isDeletable
			this.owner.draggedItemOffset = IntOffset.Zero
		}
	}

	private fun resolveOffset(density: Density): IntOffset = when (kind) {
		0x1 -> this.owner.offsetForKey("Divider")
		else -> this.owner.offsetForKey("Remover")
	}
}
