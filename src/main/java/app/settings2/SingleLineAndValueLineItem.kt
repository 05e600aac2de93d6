package app.settings2

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.media.ParcelableResource
import app.media.Resource
import app.media.Text
import com.dravovex.connect.R

/**
 * A row with an icon, a title and an optional value on the right. Tapping it runs [onPress] when
 * the row is [actionable]; [isSelected] marks the row the screen currently offers as chosen.
 */
class SingleLineAndValueLineItem(
    title: ParcelableResource,
    private val icon: ((ImageView) -> Unit)?,
    private val id: Int,
    private val valueText: ParcelableResource?,
    private val onPress: (() -> Unit)?,
    private val actionable: Boolean,
    private val isSelected: Boolean = false,
) : SettingItem() {
    private val titleResource = title

    override val title: String get() = "$id:$titleResource"
    override val layoutRes: Int get() = R.layout.view_single_line_and_value_line

    override fun bind(itemView: View) {
        bindLabels(itemView)
        val iconView = itemView.findViewById<ImageView>(R.id.icon)!!
        iconView.visibility = if (icon == null) View.GONE else View.VISIBLE
        icon?.invoke(iconView)
        itemView.isSelected = isSelected
        itemView.isClickable = actionable
        itemView.setOnClickListener(if (actionable) View.OnClickListener { onPress?.invoke() } else null)
    }

    override fun bindLabels(root: View) {
        root.findViewById<TextView>(R.id.title)!!.text = titleResource.resolve(root.context)
        val value = root.findViewById<TextView>(R.id.value)!!
        value.text = valueText?.resolve(root.context)
        value.visibility = if (valueText == null) View.GONE else View.VISIBLE
    }

    override fun release() {
    }

    override fun isSameItem(other: SettingItem): Boolean = other is SingleLineAndValueLineItem && other.title == title

    private fun ParcelableResource.resolve(context: Context): String = when (this) {
        is Resource -> context.getString(value)
        is Text -> value
        else -> toString()
    }
}
