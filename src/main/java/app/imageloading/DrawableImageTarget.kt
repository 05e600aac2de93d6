/*
 * Wraps an ImageView as an image target, where two targets are equal and hash alike when they hold
 * the same view.
 */
package app.imageloading

import android.graphics.drawable.Drawable
import android.widget.ImageView

public class DrawableImageTarget(public val view: ImageView) : ImageTarget() {

    public override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return other is DrawableImageTarget && view == other.view
    }

    public override fun hashCode(): Int = view.hashCode()

    /**
     * Returns the drawable the view shows right now, or null.
     */
    override fun getDrawable(): Drawable? = view.getDrawable()
}
