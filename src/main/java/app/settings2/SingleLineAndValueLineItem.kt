package app.settings2

import android.content.Context
import android.view.View
import android.widget.TextView
import app.common.DebouncedClickListener
import app.media.Resource
import com.dravovex.connect.R

/**
 * A row with a title line and a value line. The value line is filled by [valueProvider]; [value]
 * stands for what it shows, so a changed value makes the row differ from its old self. A tap calls
 * [onTextClicked] when the row is [clickable].
 */
class SingleLineAndValueLineItem(
    title: Resource,
    val value: Int?,
    val valueProvider: ((TextView) -> Unit)?,
    val onTextClicked: ((Context) -> Unit)?,
    val clickable: Boolean,
    val enabled: Boolean = true,
) : SettingItem() {

    val titleResource = title

    private var clickListener: DebouncedClickListener? = null

    override val title: String = title.value.toString()

    override val layoutRes: Int get() = R.layout.view_single_line_and_value_line

    override fun bind(itemView: View) {
        bindLabels(itemView)
        val action = onTextClicked
        if (clickable && action != null) {
            clickListener = DebouncedClickListener({ action(itemView.context) }, 500L)
            itemView.setOnClickListener(clickListener)
        } else {
            itemView.setOnClickListener(null)
        }
    }

    override fun bindLabels(root: View) {
        root.isEnabled = enabled
        root.findViewById<TextView>(R.id.primaryText)!!.setText(titleResource.value)
        val valueText = root.findViewById<TextView>(R.id.secondaryText)!!
        valueText.visibility = if (valueProvider == null) View.GONE else View.VISIBLE
        valueProvider?.invoke(valueText)
    }

    override fun isSameItem(other: SettingItem): Boolean = other is SingleLineAndValueLineItem && other.titleResource == titleResource

    override fun isContentSame(other: SettingItem): Boolean =
        other is SingleLineAndValueLineItem && other.titleResource == titleResource && other.value == value &&
            other.clickable == clickable && other.enabled == enabled

    override fun release() {
        clickListener?.lastClickTime = 0L
    }
}
