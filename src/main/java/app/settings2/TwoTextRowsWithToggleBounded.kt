/*
 * Builds a title, subtitle and switch row whose switch can be disabled through enabled. There is
 * no row-level click handler, so only the switch itself toggles. The subtitle gets
 * LinkMovementMethod so link spans in its text respond to taps. bind runs bindLabels before it
 * attaches the listener, and the listener forwards only the new checked state to onToggle.
 */
package app.settings2

import android.text.method.LinkMovementMethod
import android.view.View
import app.ui.binding.SwitchRowBinding
import app.util.setSwitchState
import com.dravovex.connect.R

class TwoTextRowsWithToggleBounded(
    private val titleRes: Int,
    private val subtitleRes: Int,
    private val checked: Boolean,
    private val onToggle: (Boolean) -> Any?,
    private val enabled:Boolean
):SettingItem() {
    private val id: String = titleRes.toString()
    override val layoutRes: Int = R.layout.view_two_text_rows_with_toggle_bounded
    private val listener=CheckedChangeListener { b , m->
        onToggle(m)
    }
    override fun bind(view: View) {
        bindLabels(view)
        val b = SwitchRowBinding.bind(view)
        b.switchToggle.setOnCheckedChangeListener(listener)
    }

    override fun isSameItem(otherItem: SettingItem): Boolean {
        if(otherItem !is TwoTextRowsWithToggleBounded) return false
        // Only checked and the two text resources are compared, so enabled and onToggle do not
        // affect sameness.
        return checked==otherItem.checked && titleRes==otherItem.titleRes && subtitleRes==otherItem.subtitleRes
    }

    override fun bindLabels(view: View) {
        val b = SwitchRowBinding.bind(view)
        b.primaryText.setText(titleRes)
        b.secondaryText.apply {
            setText(subtitleRes)
            movementMethod = LinkMovementMethod.getInstance()
        }
        // Set before the state, so a disabled switch still shows the checked value.
        b.switchToggle.isEnabled=enabled
        b.switchToggle.setSwitchState(checked, listener)
    }

    override val title: String get() = id

    override fun release() {

    }
}
