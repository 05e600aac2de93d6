/*
 * Captures every argument of one renderStatusIndicator call so that call can be repeated later
 * with whatever Composer the caller supplies.
 */
package app.speaker.ui

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Dp

/**
 * Restart lambda: calls [SpeakerComponents.renderStatusIndicator] again with its captured arguments.
 */
class ContentLambda(
    val modifier: Modifier,
    val enabled: Boolean,
    val shape: Shape,
    val containerColor: Color,
    val contentColor: Color,
    val borderColor: Color,
    val elevation: Dp,
    val changed: Int,
    val changedNext: Int,
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, value: Int) {
        // The incoming value is ignored; changed is passed on with its lowest bit forced on, and
        // changedNext is passed unchanged.
        SpeakerComponents.renderStatusIndicator(modifier, enabled, shape, containerColor, contentColor, borderColor, elevation, composer, changed or 1, changedNext)
    }
}
