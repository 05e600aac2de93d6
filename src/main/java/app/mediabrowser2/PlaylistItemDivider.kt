/*
 * Draws a horizontal divider beneath RecyclerView children, spanning the list's width inside its
 * left and right padding. The drawable is loaded once at construction and given new bounds for
 * each child it is drawn under.
 */
package app.mediabrowser2

import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.dravovex.connect.R

internal class PlaylistItemDivider(context: Context) : RecyclerView.ItemDecoration() {
    private val divider: Drawable = ContextCompat.getDrawable(context, R.drawable.playlist_items_divider)!!

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val left = parent.paddingLeft
        val right = parent.width - parent.paddingRight
        // With 5 attached children this is 4, so until(4) visits indices 1, 2 and 3. With two or
        // fewer children, no divider is drawn.
        val childCount = parent.childCount - 1
        // Dividers are drawn below every child except the first and the last one
        for (i in 1.until(childCount)) {
            val child: View = parent.getChildAt(i)
            val params = child.layoutParams as RecyclerView.LayoutParams

            val top: Int = child.bottom + params.bottomMargin
            val bottom: Int = top + divider.intrinsicHeight

            divider.setBounds(left, top, right, bottom)
            divider.draw(c)
        }
    }
}
