/*
 * Renders a row of radio-style options inside a ConstraintLayout Flow and marks one of them as
 * chosen. bind clears the views the Flow already references, inflates one option per ButtonItem,
 * adds each option to both the root and the Flow, and then calls bindLabels. bindLabels can also
 * run on its own to refresh the selection, because it relies only on the Flow's ids being in
 * button order.
 */
package app.settings2

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import android.widget.ViewFlipper
import androidx.constraintlayout.helper.widget.Flow
import androidx.constraintlayout.widget.ConstraintLayout
import com.dravovex.connect.utils.setOnClickAction
import app.ui.binding.OnboardingStepBinding
import app.ui.binding.ViewSettingOptionRadioButtonBinding
import com.dravovex.connect.R

class MultipleRadioChoiceSetting(
    val buttons: List<ButtonItem>,
    val selectedItem: Int,
) : SettingItem() {
    override val title: String = R.string.setting_volume_reset_source_title.toString()

    override val layoutRes: Int = R.layout.view_multiple_radio_choice

    override fun bind(view: View) {
        val views = OnboardingStepBinding.bindButtons(view)
        val flow = views.firstView as Flow
        val ids = flow.referencedIds
        val last = ids.size - 1
        // With no referenced ids, last is -1 and the range 0..-1 is empty, so nothing is removed.
        // Each child leaves both the root and the Flow, so binding again does not keep old
        // options.
        for (i in 0..last) {
            val id = ids[i]
            val child = view.findViewById<View>(id)
            (views.root as ConstraintLayout).removeView(child)
            flow.removeView(child)
        }
        (views.secondView as TextView).setText(R.string.setting_volume_reset_source_title)
        // The root is used here only for layout parameters, because attachToRoot is false; the
        // views are added to it in the pass below.
        val options = buttons.map { data ->
            val binding = ViewSettingOptionRadioButtonBinding.inflate(
                LayoutInflater.from(view.context),
                views.root as ConstraintLayout,
                false
            )
            // The Flow refers to its children by id, so each option needs a fresh id.
            binding.root.id = View.generateViewId()
            // Both child views show the same title, so switching the displayed child changes only
            // the look.
            binding.btnEnabled.setText(data.title)
            binding.btnDisabled.setText(data.title)
            binding.root.contentDescription = view.context.getString(data.accessibility)
            binding.root.setOnClickAction(data.click)
            binding
        }
        options.forEach { binding ->
            views.root.addView(binding.root)
            flow.addView(binding.root)
        }

        flow.setWrapMode(Flow.WRAP_CHAIN)
        flow.setLastHorizontalStyle(Flow.CHAIN_SPREAD)

        bindLabels(view)
    }

    override fun bindLabels(view: View) {
        val views = OnboardingStepBinding.bindButtons(view)
        val flow = views.firstView as Flow
        val ids = flow.referencedIds


        // The index follows the Flow's order, which bind sets to button order. With three buttons
        // and selectedItem 1, the flippers show children 1, 0, 1; a selectedItem outside 0..2
        // leaves all three on child 1.
        ids.forEachIndexed { index, id ->
            view.findViewById<ViewFlipper>(id)?.apply {
                if (index == selectedItem) {
                    displayedChild = 0
                } else {
                    displayedChild = 1
                }
            }
        }
    }

    /**
     * Only titles and selection are compared, so click actions and accessibility strings are
     * ignored here, unlike in equals.
     */
    override fun isSameItem(other: SettingItem): Boolean =
        (other is MultipleRadioChoiceSetting) && other.selectedItem == selectedItem && other.buttons.map { it.title } == buttons.map { it.title }

    override fun release() {

    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MultipleRadioChoiceSetting) return false
        if (buttons != other.buttons) return false
        return selectedItem == other.selectedItem
    }

    // The title resource is the same for every instance but still takes part in the hash
    override fun hashCode(): Int {
        var result = R.string.setting_volume_reset_source_title.hashCode() * 31
        result = (buttons.hashCode() + result) * 31
        return selectedItem.hashCode() + result
    }

    override fun toString(): String =
        "MultipleRadioChoiceSetting(title=${R.string.setting_volume_reset_source_title}, buttons=$buttons, selectedItem=$selectedItem)"
}
