/*
 * A spacer row in the settings list that can raise itself by a dimension resource; items match by
 * id alone, and bindLabels and release do nothing.
 */
package app.settings2

import android.view.View
import com.dravovex.connect.R

data class BottomSpacing(
    private val id: String,
    private val elevation: Int
) : SettingItem() {
    override val title: String
        get() = id

    override val layoutRes: Int
        get() = R.layout.view_bottom_spacing

    override fun bind(view: View) {
        // Zero leaves the elevation the layout gives the view as it is.
        if (elevation > 0) {
            view.elevation = view.context.resources.getDimension(elevation)
        }
    }

    override fun bindLabels(view: View) {}

    override fun isSameItem(other: SettingItem): Boolean {
        return other is BottomSpacing && other.id == id
    }

    override fun release() {}
}
