/*
 * Places a field's children inside a totalWidth by totalHeight box: topPlaceable at the left and
 * bottomPlaceable at the right edge, both centered vertically, then the main and trailing children
 * after widthOrZero(topPlaceable). When startPlaceable is present it is placed as a label whose y
 * moves from a resting position toward a top offset as styleState.labelProgress grows, and the
 * main children sit at the summed paddings. Otherwise the main children are centered for
 * single-line styles or placed at the style's top padding.
 */
package app.speaker.ui

import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Placeable
import kotlin.math.roundToInt

/**
 * Places the measured children of a field: the leading and trailing placeables centered
 * vertically, then the label (moved by the style's progress), the text and its placeholder.
 */
class PlacementBlock(
    val startPlaceable: Placeable?,
    val minHeight: Int,
    val spacing: Int,
    val totalWidth: Int,
    val totalHeight: Int,
    val mainPlaceable: Placeable,
    val trailingPlaceable: Placeable?,
    val topPlaceable: Placeable?,
    val bottomPlaceable: Placeable?,
    val styleState: StyleState,
    val topPadding: Int,
    val bottomPadding: Int,
    val measureScope: MeasureScope,
) : (Placeable.PlacementScope) -> Unit {
    override fun invoke(scope: Placeable.PlacementScope) {
        with(scope) {
            if (startPlaceable != null) {
                // paddingTop is minHeight - spacing, floored at 0; it is the label's y once
                // progress reaches 1.
                val headerOrAction = minHeight - spacing
                val paddingTop = if (headerOrAction < 0) {
                    0
                } else {
                    headerOrAction.coerceAtLeast(0)
                }
                val singleLine = styleState.singleLine
                val padding = topPadding + bottomPadding

                val scale = measureScope.density

                if (topPlaceable != null) {
                    topPlaceable.place(
                        0,
                        ((totalHeight - topPlaceable.height).div(2f)).roundToInt()
                    )
                }
                if (bottomPlaceable != null) {
                    bottomPlaceable.place(
                        totalWidth - bottomPlaceable.width,
                        ((totalHeight - bottomPlaceable.height).div(2f)).roundToInt()
                    )
                }
                // At rest the label is centered when single-line, or otherwise sits at
                // textFieldTopPadding converted to pixels.
                val startRk = if (singleLine) {
                    ((totalHeight - startPlaceable.height)
                        .div(2f))
                        .roundToInt()
                } else {
                    textFieldTopPadding.value
                        .times(scale).roundToInt()
                }
                // endRk moves linearly from startRk at progress 0 to paddingTop at progress 1;
                // e.g. startRk 20, paddingTop 4 and progress 0.5 give 20 - 8 = 12.
                val endRk = startRk
                    .minus(((startRk - paddingTop).times(styleState.labelProgress)).roundToInt())

                startPlaceable.place(widthOrZero(topPlaceable), endRk)
                // The main child and trailingPlaceable share one position, at y topPadding +
                // bottomPadding.
                mainPlaceable.place(widthOrZero(topPlaceable), padding)

                if (trailingPlaceable != null) {
                    trailingPlaceable.place(
                        widthOrZero(topPlaceable),
                        padding,
                    )
                }
            } else {
                val singleLine = styleState.singleLine
                val scale = measureScope.density

                // The style's top padding in dp times density gives pixels, used as the y of
                // multi-line content.
                val topOffset = (styleState.paddingValues.calculateTopPadding().value * scale).roundToInt()

                if (topPlaceable != null) {
                    topPlaceable.place(
                        0,
                        ((totalHeight - topPlaceable.height).div(2f)).roundToInt()
                    )
                }
                if (bottomPlaceable != null) {
                    bottomPlaceable.place(
                        totalWidth - bottomPlaceable.width,
                        ((totalHeight - bottomPlaceable.height).div(2f)).roundToInt()
                    )
                }

                val maxHeight = if (singleLine) {
                    ((totalHeight - mainPlaceable.height).div(2f)).roundToInt()
                } else {
                    topOffset
                }

                mainPlaceable.place(
                    widthOrZero(topPlaceable),
                    maxHeight
                )
                if (trailingPlaceable != null) {
                    // trailingPlaceable is centered by its own height, so it may sit at a
                    // different y from the main child.
                    val trailingY = if (singleLine) {
                        ((totalHeight - trailingPlaceable.height).div(2f)).roundToInt()
                    } else {
                        topOffset
                    }
                    trailingPlaceable.place(
                        widthOrZero(topPlaceable),
                        trailingY
                    )
                }
            }
        }
    }
}
