/*
 * Builds a category title row that shows one string resource. bind delegates to bindLabels, so a
 * full bind and a label refresh both set the title text.
 */
package app.settings2

import android.view.View
import android.widget.TextView
import com.dravovex.connect.R

data class CategoryTitleUnbounded(private val titleResId: Int) : SettingItem() {
    private val id: String = titleResId.toString()
    override val layoutRes: Int = R.layout.view_category_title_unbounded

    override fun bind(view: View) {
        bindLabels(view)
    }

    override fun isSameItem(otherItem: SettingItem): Boolean {
        if (otherItem !is CategoryTitleUnbounded) return false
        // Only the resource id is compared, since it is the sole field.
        return titleResId == otherItem.titleResId
    }

    override fun bindLabels(view: View) {
        // The !! throws if the inflated layout has no view with this id.
        view.findViewById<TextView>(R.id.title)!!.setText(titleResId)
    }

    override val title: String get() = id

    override fun release() {
    }
}
