/*
 * Builds a settings row with a title, a subtitle and a switch. The whole row is clickable and
 * forwards the tap to the switch. bind attaches the listener and the row click handler first, then
 * calls bindLabels, which sets the texts and the switch state. The listener reduces each change to
 * the new checked state before passing it to onToggle. The title resource id, as a string, serves
 * as the title.
 */
package app.settings2

import android.view.View
import app.ui.binding.SwitchRowBinding
import app.util.setSwitchState
import com.dravovex.connect.R

class TwoTextRowsWithToggle(
    private val titleRes: Int,
    private val subtitleRes: Int,
    private val checked: Boolean,
    private val onToggle: (Boolean) -> Unit
):SettingItem() {
    private val id: String = titleRes.toString()
    private val layout: Int = R.layout.view_two_text_rows_with_toggle
    /**
     * The button argument is dropped, so onToggle sees only true or false.
     */
    private val listener=CheckedChangeListener { b , m->
        onToggle(m)
    }
    override fun bind(view: View) {
        val b = SwitchRowBinding.bind(view)

        b.switchToggle.setOnCheckedChangeListener(listener)
        // Clicking the row performs a click on the switch, which flips it and so goes through the
        // listener to onToggle.
        b.root.setOnClickListener {
            b.switchToggle.performClick()
        }
        // This runs after the listener is attached, and setSwitchState is given that same
        // listener.
        bindLabels(view)
    }

    override fun isSameItem(otherItem: SettingItem): Boolean {
        if(otherItem !is TwoTextRowsWithToggle) return false
        // Checked state and both text resources decide sameness, and onToggle is not compared.
        return checked==otherItem.checked && titleRes==otherItem.titleRes && subtitleRes==otherItem.subtitleRes
    }

    override fun bindLabels(view: View) {
        val b = SwitchRowBinding.bind(view)
        b.primaryText.setText(titleRes)
        b.secondaryText.setText(subtitleRes)
        b.switchToggle.setSwitchState(checked, listener)
    }

    override val title: String get() = id
    override val layoutRes: Int get() = layout

    override fun release() {
      
    }
}
