package app.settings2

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.common.DebouncedClickListener
import app.media.ParcelableResource
import app.media.Resource
import app.media.Text
import com.dravovex.connect.R

/**
 * A row with a title line and a value line, and an optional icon. The value line is filled by
 * [valueProvider]; [value] stands for what it shows, so a changed value makes the row differ from
 * its old self. A tap calls [onTextClicked] whenever the row has one; [isSelected] marks the row
 * the screen currently offers as chosen.
 */
class SingleLineAndValueLineItem(
    title: ParcelableResource,
    val value: Int?,
    val valueProvider: ((TextView) -> Unit)?,
    val onTextClicked: ((Context) -> Unit)?,
    val clickable: Boolean,
    val enabled: Boolean = true,
    private val icon: ((ImageView) -> Unit)? = null,
    private val isSelected: Boolean = false,
) : SettingItem() {

    /** The media landing rows: an icon, a fixed value text and a plain tap action. */
    constructor(
        title: ParcelableResource,
        icon: ((ImageView) -> Unit)?,
        id: Int,
        valueText: ParcelableResource?,
        onPress: (() -> Unit)?,
        actionable: Boolean,
        isSelected: Boolean = false,
    ) : this(
        title, id, valueText?.let { text -> { view: TextView -> view.text = text.resolve(view.context) } },
        onPress?.let { press -> { _: Context -> press() } }, actionable, true, icon, isSelected,
    )

    val titleResource = title

    private var clickListener: DebouncedClickListener? = null

    override val title: String = "$value:$title"

    override val layoutRes: Int get() = R.layout.view_single_line_and_value_line

    override fun bind(itemView: View) {
        bindLabels(itemView)
        val iconView = itemView.findViewById<ImageView>(R.id.icon)!!
        iconView.visibility = if (icon == null) View.GONE else View.VISIBLE
        icon?.invoke(iconView)
        itemView.isSelected = isSelected
        val action = onTextClicked
        if (action != null) {
            clickListener = DebouncedClickListener({ action(itemView.context) }, 500L)
            itemView.setOnClickListener(clickListener)
        } else {
            itemView.setOnClickListener(null)
        }
    }

    override fun bindLabels(root: View) {
        root.isEnabled = enabled
        root.findViewById<TextView>(R.id.primaryText)!!.text = titleResource.resolve(root.context)
        val valueText = root.findViewById<TextView>(R.id.secondaryText)!!
        valueText.visibility = if (valueProvider == null) View.GONE else View.VISIBLE
        valueProvider?.invoke(valueText)
    }

    override fun isSameItem(other: SettingItem): Boolean = other is SingleLineAndValueLineItem && other.titleResource == titleResource

    override fun isContentSame(other: SettingItem): Boolean =
        other is SingleLineAndValueLineItem && other.titleResource == titleResource && other.value == value &&
            other.clickable == clickable && other.enabled == enabled && other.isSelected == isSelected

    override fun release() {
        clickListener?.lastClickTime = 0L
    }

    private companion object {
        fun ParcelableResource.resolve(context: Context): String = when (this) {
            is Resource -> context.getString(value)
            is Text -> value
            else -> toString()
        }
    }
}
