package app.settings2

import android.view.View
import android.widget.TextView
import com.dravovex.connect.R

/**
 * Category heading keyed by its string resource id; two headings are the same item when the
 * resource ids match.
 */
data class CategoryTitleUnbounded(private val title: Int) : SettingItem() {
    private val id: String = title.toString()
    private val layoutRes: Int = R.layout.view_category_title_unbounded

    override fun bind(view: View) {
        bindLabels(view)
    }

    override fun isSameItem(otherItem: SettingItem): Boolean {
        if (otherItem !is CategoryTitleUnbounded) return false
        return title == otherItem.title
    }

    override fun bindLabels(view: View) {
        view.findViewById<TextView>(R.id.title).setText(title)
    }

    /**
     * Returns the resource id as text, not the resolved title.
     */
    override fun getTitle(): String = id
    override fun getLayoutRes(): Int = layoutRes

    override fun release() {
    }
}
