/*
 * Binds a three-button row. bind sets the labels, shows the flipper at the stored selected index,
 * and gives each button a ThreeStateClickListener. All three listeners share one switcher lambda
 * over the three flippers. Clicks write selected on this item, and isSameItem compares it, so
 * diffing treats a row with another selection as a different item.
 */
package app.settings2

import android.view.View
import android.widget.ViewFlipper
import app.collections.util.AppHelpers
import com.dravovex.connect.R
import app.ui.binding.ButtonFlipperBinding

/**
 * Settings row with three mutually exclusive buttons. [callbacks] holds each button's text and
 * content description resources; [options] holds each button's listener, called with the previous index.
 */
class ThreeStateRadioItem(
    val descriptionRes: Int?,
    var selected: Int,
    val callbacks: List<Pair<Int, Int>>,
    val options: List<(Int) -> Unit>,
) : SettingItem() {

    /**
     * title is the resource id turned into a number string, not the text itself. It is the same
     * for every instance, so the inherited isContentSame never tells two of these rows apart.
     */
    override val title: String = R.string.volume_control_ui_setting.toString()
    override val layoutRes: Int = R.layout.view_setting_three_state_radio_mode

    override fun bind(itemView: View) {
        bindLabels(itemView)
        val binding = ButtonFlipperBinding.bind(itemView)
        val btnOne = binding.btnOneFlipper
        val btnTwo = binding.btnTwoFlipper
        val btnThree = binding.btnThreeFlipper

        val switcher: (ViewFlipper) -> Unit = { to -> AppHelpers.showOnlyFlipper(to, listOf(btnOne, btnTwo, btnThree)) }

        // A selected value outside 0..2 matches no branch, so no flipper is switched and the views
        // keep their earlier state.
        when (selected) {
            0 -> switcher(btnOne)
            1 -> switcher(btnTwo)
            2 -> switcher(btnThree)
        }

        // Each listener gets the shared switcher and its own index. On a click it stores that
        // index in selected, then calls options at that index with the old value.
        btnOne.setOnClickListener(ThreeStateClickListener(switcher, btnOne, this, 0))
        btnTwo.setOnClickListener(ThreeStateClickListener(switcher, btnTwo, this, 1))
        btnThree.setOnClickListener(ThreeStateClickListener(switcher, btnThree, this, 2))
    }

    override fun release() {}

    override fun isSameItem(other: SettingItem): Boolean {
        if (other !is ThreeStateRadioItem) return false
        return selected == other.selected && descriptionRes == other.descriptionRes
    }

    override fun bindLabels(root: View) {
        val binding = ButtonFlipperBinding.bind(root)
        binding.title.setText(R.string.volume_control_ui_setting)
        val subtitleView = binding.subtitle
        // GONE rather than INVISIBLE, so the row collapses when it has no description.
        if (descriptionRes != null) {
            subtitleView.visibility = View.VISIBLE
            subtitleView.setText(descriptionRes)
        } else {
            subtitleView.visibility = View.GONE
        }

        val context = root.context
        // callbacks needs at least three pairs, or this throws IndexOutOfBoundsException. In each
        // pair, first is the label text set on both the enabled and disabled views, and second is
        // the content description.
        binding.btnOneFlipper.contentDescription = context.getString(callbacks[0].second)
        binding.btnOneEnabled.setText(callbacks[0].first)
        binding.btnOneDisabled.setText(callbacks[0].first)

        binding.btnTwoFlipper.contentDescription = context.getString(callbacks[1].second)
        binding.btnTwoEnabled.setText(callbacks[1].first)
        binding.btnTwoDisabled.setText(callbacks[1].first)

        binding.btnThreeFlipper.contentDescription = context.getString(callbacks[2].second)
        binding.btnThreeEnabled.setText(callbacks[2].first)
        binding.btnThreeDisabled.setText(callbacks[2].first)
    }

}
