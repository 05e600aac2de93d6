/*
 * Builds an underlined category title row from a string resource. bind sets the title text itself,
 * and bindLabels does nothing, so a label-only refresh leaves the text as the last bind set it.
 */
package app.settings2

import android.view.View
import android.widget.TextView
import com.dravovex.connect.R

data class CategoryTitleUnderlined(private val titleResId: Int) : SettingItem() {
    private val id: String = titleResId.toString()
    override val layoutRes: Int = R.layout.view_category_title_in_box_underlined

    override fun bind(view: View) {
        view.findViewById<TextView>(R.id.categoryTitle)!!.setText(titleResId)
    }

    override fun isSameItem(otherItem: SettingItem): Boolean {
        // The safe cast yields null for any other item type, so the result is false.
        val titleCatSettingItem = otherItem as? CategoryTitleUnderlined
        return titleCatSettingItem != null && titleResId == titleCatSettingItem.titleResId
    }

    override fun bindLabels(view: View) {

    }

    override val title: String get() = id

    override fun release() {
    }
}
