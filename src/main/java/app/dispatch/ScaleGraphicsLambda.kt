/*
 * Graphics-layer callback that scales the matching edit item up by 1.2 and shifts it by its drag
 * offset; any other item leaves the layer untouched.
 */
package app.dispatch

import androidx.compose.ui.graphics.GraphicsLayerScope

class ScaleGraphicsLambda(private val editItem: EditItem, private val owner: HomeState, private val kind: Int) : Function1<GraphicsLayerScope, Unit> {

	override fun invoke(parameter: GraphicsLayerScope) {
		when (kind) {
			// Both kinds apply the same transform.
			0x0 -> applyGraphics(parameter)
			else -> applyGraphics(parameter)
		}
	}

	// Enlarges the item being edited and moves it to its current drag offset.
	private fun applyGraphics(scope: GraphicsLayerScope) {
		if (this.editItem != this.owner.editItem) return

		scope.scaleX = 1.2f
		scope.scaleY = 1.2f
		val offset = this.owner.offsetForKey(this.editItem)
		scope.translationX = offset.x.toFloat()
		scope.translationY = offset.y.toFloat()
	}
}
