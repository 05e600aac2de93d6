/*
 * Settings list item that draws a spacer row identified by its id, optionally applying an
 * elevation taken from a dimension resource. Identity is decided by id alone, while content
 * equality is delegated to the base class and logged for debugging.
 */
package app.settings2

import android.view.View
import com.dravovex.connect.R
import logging.Logger3

class TopSpacing(val id: String, val elevation: Int) : SettingItem() {
    /**
     * Returns true only for another TopSpacing with the same id; isContentSame then compares
     * the rest.
     */
    override fun isSameItem(other: SettingItem): Boolean {
        return other is TopSpacing && other.id == id
    }

    /**
     * Delegates to the base comparison, then logs both items together with the outcome before
     * returning it.
     */
    override fun isContentSame(other: SettingItem): Boolean {
        val res = super.isContentSame(other)
        Logger3.instance.debug("TopSpacing sameAs $res\n $this \n $other")
        return res
    }

    override fun bind(v: View) {
        Logger3.instance.debug("TopSpacing bind $this")
        // elevation holds a dimension resource id. A value of 0 or below leaves the view
        // untouched, so the view keeps whatever elevation it already had.
        if (elevation > 0) {
            v.elevation = v.context.resources.getDimension(elevation)
        }
    }

    override fun bindLabels(v: View) {
        Logger3.instance.debug("TopSpacing data")
    }

    override val title: String
        get() = id

    override val layoutRes: Int
        get() = R.layout.view_top_spacing

    /**
     * equals and hashCode both use id and elevation. Two spacers with the same id but different
     * elevations therefore count as the same item yet are not equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TopSpacing) return false

        if (id != other.id) return false
        if (elevation != other.elevation) return false

        return true
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + elevation
        return result
    }

    override fun toString(): String {
        return "TopSpacing(id=$id, elevation=$elevation)"
    }

    override fun release() {
        // no-op
    }

}
