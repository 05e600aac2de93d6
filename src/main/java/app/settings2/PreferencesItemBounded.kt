package app.settings2

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.children
import com.dravovex.connect.R
import app.common.DebouncedClickListener
import ui.debounce

/**
 * A preferences setting row with a title, a subtitle and a click action. The row and all of its
 * child views are enabled or disabled together.
 */
data class PreferencesItemBounded(
    val model: SettingData,
    val enabled: Boolean
) : SettingItem() {

    /**
     * Replaced on every bind(), so release() only resets the listener from the most recent bind.
     */
    private var scheduledTask: DebouncedClickListener? = null

    override val title: String
        get() = model.settingTitle.toString()

    override val layoutRes: Int
        get() = R.layout.view_only_text_rows_only

    override fun bind(view: View) {
        bindLabels(view)
        scheduledTask = debounce { model.onClick(view.context) }
        view.setOnClickListener(scheduledTask)
    }

    override fun bindLabels(view: View) {
        // Only direct children and the row itself are toggled, and only for a ViewGroup. A plain
        // View row keeps its current enabled state.
        if (view is ViewGroup) {
            (view.children + view).forEach { it.isEnabled = enabled }
        }
        view.findViewById<TextView>(R.id.primaryText)?.setText(model.settingTitle)
        view.findViewById<TextView>(R.id.secondaryText)?.text =
            model.settingSubtitle.invoke(view.context)
    }

    /**
     * Rows match by model alone, so a change in enabled by itself still counts as the same item.
     */
    override fun isSameItem(other: SettingItem): Boolean {
        if(other !is PreferencesItemBounded) return false
        return model == other.model
    }

    override fun release() {
        // Resets the debounce so the next click is accepted immediately
        scheduledTask?.lastClickTime = 0L
    }
}
