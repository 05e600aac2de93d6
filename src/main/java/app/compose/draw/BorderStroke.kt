/*
 * Value holder for a border's width and brush, with equality and hashing over both fields.
 */
package app.compose.draw

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.graphics.Brush

class BorderStroke(val width: Dp, val brush: Brush,) {

    override fun equals(other: Any?): Boolean {
        when {
            this === other -> return true
            other !is BorderStroke -> return false
            width != other.width -> return false
            brush != other.brush -> return false
        }
        return true
    }

    override fun hashCode(): Int {
        // Standard 31-multiplier combination, so strokes that are equal share a hash code.
        return width.hashCode() * 31 + brush.hashCode()
    }

    override fun toString(): String {
        return "BorderStroke(width=$width, brush=$brush)"
    }

}
