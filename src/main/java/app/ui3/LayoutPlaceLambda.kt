/*
 * Places one item at the origin through ItemPlacer, with index selecting which placement call is
 * used. Each invocation makes exactly one placement call, and index and item are fixed when the
 * instance is built.
 */
package app.ui3

import app.placement.ItemPlacer
import app.placement.PlaceableItem
import app.units.OffsetValues

class LayoutPlaceLambda(
    val index: Int,
    val item: PlaceableItem,
) : Function1<ItemPlacer, Unit> {
    override fun invoke(scope: ItemPlacer) {
        when (index) {
            // Indexes 0, 1, 2, 9 and 10 call place with zero offsets and a 0.0f last argument, and
            // they do not pass scope.
            0 -> ItemPlacer.place(
                item,
                0,
                0,
                0.0f
            )
            1 -> ItemPlacer.place(
                item,
                0,
                0,
                0.0f
            )
            2 -> ItemPlacer.place(
                item,
                0,
                0,
                0.0f
            )
            3 -> ItemPlacer.placeRelative(scope, item, 0, 0)
            4 -> ItemPlacer.placeRelative(scope, item, 0, 0)
            // Only index 5 places by an OffsetValues constant, and only index 12 uses the layer
            // variant; any unlisted index falls through to placeRelative.
            5 -> ItemPlacer.placeAt(scope, item, OffsetValues.DEFAULT)
            6 -> ItemPlacer.placeRelative(scope, item, 0, 0)
            7 -> ItemPlacer.placeRelative(scope, item, 0, 0)
            8 -> ItemPlacer.placeRelative(scope, item, 0, 0)
            9 -> ItemPlacer.place(
                item,
                0,
                0,
                0.0f
            )
            10 -> ItemPlacer.place(
                item,
                0,
                0,
                0.0f
            )
            11 -> ItemPlacer.placeRelative(scope, item, 0, 0)
            12 -> ItemPlacer.placeRelativeWithLayer(scope, item, 0, 0)
            else -> ItemPlacer.placeRelative(scope, item, 0, 0)
        }
    }
}
