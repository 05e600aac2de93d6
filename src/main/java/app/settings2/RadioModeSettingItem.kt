/*
 * A settings list row with two mutually exclusive choices, each shown as a ViewFlipper button.
 * bindLabels fills both buttons' texts and descriptions from modes and shows the current mode
 * through a FlipperTransition. bind runs bindLabels first, then attaches a ViewFlipperAnimator
 * click handler to each button with index 0 or 1. mode is a public var, so the selected choice is
 * kept on the item itself.
 */
package app.settings2

import android.view.View
import android.widget.TextView
import android.widget.ViewFlipper
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import com.dravovex.connect.utils.attachClick
import app.ui.binding.ToggleButtonsBinding
import com.dravovex.connect.R
import com.dravovex.connect.widget.TightWidthTextView

/**
 * modes must have at least two entries, because indexes 0 and 1 are read directly. In each pair,
 * first is the label resource and second is the content description resource.
 */
class RadioModeSettingItem(
    var mode: Int,
    private val modes: List<Pair<Int, Int>>,
    val actions: List<(Int) -> Unit>,
) : SettingItem() {
    override val title: String = R.string.settings_volume_reset_mode_title.toString()

    /**
     * Only mode is compared, so two items of this type with the same mode count as the same item,
     * even if their labels or actions differ.
     */
    override fun isSameItem(other: SettingItem): Boolean =
        when (other) {
            is RadioModeSettingItem -> {
                mode == other.mode
            }
            else -> false
        }

    override fun bindLabels(view: View) {
        val binding = ToggleButtonsBinding.bind(view)
        val headerTitle = binding.title as TightWidthTextView
        headerTitle.setText(R.string.settings_volume_reset_mode_title)

        val subTitle = binding.subtitle as TextView
        subTitle.isVisible = false

        val context = view.context
        val btnReset = binding.btnOne as ViewFlipper
        btnReset.contentDescription = context.getString(modes[0].second)

        // The enabled and disabled children of each flipper get the same label, so the text stays
        // the same whichever child is shown.
        val resetEnabled = binding.btnOneEnabled
        val resetTitle = modes[0].first
        resetEnabled.setText(resetTitle)

        val btnResetLabelDisabled = binding.btnOneDisabled
        val labelDisabled = modes[0].first
        btnResetLabelDisabled.setText(labelDisabled)

        val btnRestart = binding.btnTwo as ViewFlipper
        btnRestart.contentDescription = context.getString(modes[1].second)

        val restartEnabled = binding.btnTwoEnabled as TextView
        val restartTitle = modes[1].first
        restartEnabled.setText(restartTitle)

        val btnRestartDisabled = binding.btnTwoDisabled as TextView
        val restartDisabled = modes[1].first
        btnRestartDisabled.setText(restartDisabled)

        // The hint button keeps its layout space but is hidden, and any listener left from an
        // earlier binding is cleared.
        binding.hintButton.isInvisible = true
        binding.hintButton.setOnClickListener(null)

        val flipperTransition =
            FlipperTransition(
                this,
                btnReset,
                btnRestart,
                1,
            )
        // Mode 0 selects the first button and mode 1 the second; any other value leaves both
        // flippers as they are.
        when (mode) {
            0 -> {
                flipperTransition.invoke(btnReset)
            }
            1 -> {
                flipperTransition.invoke(btnRestart)
            }
        }
    }

    override val layoutRes: Int = R.layout.view_setting_two_state_radio_mode

    /**
     * The labels and the selected state must be bound before the click handlers are attached,
     * because bindLabels sets the flippers' initial state.
     */
    override fun bind(view: View) {
        bindLabels(view)
        with(ToggleButtonsBinding.bind(view)) {
            val queryBtnReset = btnOne as ViewFlipper
            val btnRestart = btnTwo as ViewFlipper
            val flipperTransition =
                FlipperTransition(
                    this@RadioModeSettingItem,
                    queryBtnReset,
                    btnRestart,
                    0,
                )
            // Each button's handler gets the shared transition, its own flipper, this item and
            // that button's index.
            queryBtnReset.attachClick(
                ViewFlipperAnimator(
                    flipperTransition,
                    queryBtnReset,
                    this@RadioModeSettingItem,
                    0,
                ),
            )
            btnRestart.attachClick(
                ViewFlipperAnimator(
                    flipperTransition,
                    btnRestart,
                    this@RadioModeSettingItem,
                    1,
                ),
            )
        }
    }

    /**
     * The item holds no resources of its own, so there is nothing to release.
     */
    override fun release() {
    }

    // Shows the first child of the selected flipper and the second child of all others.
    fun showOnly(
        flipper: ViewFlipper,
        children: List<ViewFlipper>,
    ) {
        // The match uses identity (===), so only the exact flipper instance counts. If flipper is
        // not in children, every flipper shows child 1.
        children.forEach {
            if (it === flipper) {
                it.displayedChild = 0
            } else {
                it.displayedChild = 1
            }
        }
    }
}
