/*
 * Builds the settings row for the analytics sharing toggle, whose subtitle ends in a clickable
 * link. bindLabels fills the texts, the enabled flag and the switch state, and bind runs it before
 * attaching the toggle listener. Switch changes reach onToggle as the new checked state, and a tap
 * on the link calls onLinkClick. Every instance reports the layout id as its title.
 */
package app.settings2

import android.text.method.LinkMovementMethod
import android.view.View
import app.ui.binding.SwitchRowBinding
import app.util.setSwitchState
import app.views.appendLink
import com.dravovex.connect.R

class AnalyticsShareItem(
    private val shareData: Boolean,
    private val onToggle: (Boolean) -> Any?,
    private val enabled:Boolean,
    private val onLinkClick: () -> Any?
):SettingItem() {
    private val id: String = R.layout.view_two_text_rows_with_toggle_bounded.toString()
    /**
     * The button argument is ignored, so onToggle only ever receives the new checked state.
     */
    private val listener=CheckedChangeListener { b , m->
        onToggle(m)
    }
    override fun bind(view: View) {
        // Labels and switch state are set before this call attaches the listener on the next
        // lines.
        bindLabels(view)
        val b = SwitchRowBinding.bind(view)
        b.switchToggle.setOnCheckedChangeListener(listener)
    }

    override fun isSameItem(otherItem: SettingItem): Boolean {
        if(otherItem !is AnalyticsShareItem) return false
        // Only the two flags are compared, so items that differ only in their callbacks count as
        // the same item.
        return shareData==otherItem.shareData && enabled == otherItem.enabled
    }

    override fun bindLabels(view: View) {
        val b = SwitchRowBinding.bind(view)
        b.primaryText.setText(R.string.preference_analytics_share_data_with_google_title)
        val part1=view.context.getString(R.string.preference_analytics_share_data_with_google_subtitle_part1)
        // part2 is appended as a clickable link
        val linkText=appendLink(
            part1,
            view.context,
            R.string.preference_analytics_share_data_with_google_subtitle_part2,
            { onLinkClick() },
            true
        )
        b.secondaryText.apply {
            // LinkMovementMethod makes the link span in the subtitle respond to taps.
            movementMethod = LinkMovementMethod.getInstance()
            setText(linkText)
        }

        b.switchToggle.apply {
            isEnabled=enabled
            // The same listener instance that bind attaches is handed over along with the state to
            // show.
            setSwitchState(shareData, listener)

        }
    }

    override val title: String get() = id
    override val layoutRes: Int get() = R.layout.view_two_text_rows_with_toggle_bounded

    override fun release() {

    }
}
