/*
 * A divider row placed between bounded list sections; it raises its view by a dimension resource
 * when one is given and matches other dividers by id only.
 */
package app.settings2

import android.view.View
import com.dravovex.connect.R

data class BoundedListSectionItemsDivider(
    private val id: String,
    private val elevation: Int
) : SettingItem() {

    /**
     * Without an explicit elevation the divider uses R.dimen.setting_list_elevation.
     */
    constructor(id: String) : this(id, R.dimen.setting_list_elevation)

    override val title: String
        get() = id

    override val layoutRes: Int
        get() = R.layout.view_bounded_list_section_item_divider

    override fun bind(view: View) {
        if (elevation > 0) {
            view.elevation = view.context.resources.getDimension(elevation)
        }
    }

    override fun bindLabels(view: View) {}

    override fun isSameItem(other: SettingItem): Boolean {
        return other is BoundedListSectionItemsDivider && other.id == id
    }

    override fun release() {}

}
