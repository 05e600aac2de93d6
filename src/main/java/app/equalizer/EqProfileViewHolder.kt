/*
 * Wraps one dropdown row binding and fills it with a profile name, an expert-mode icon, and a text
 * colour that marks selection. The adapter stores it in the root view's tag so recycled rows reuse
 * it.
 */
package app.equalizer

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import app.ui.binding.EqProfileDropdownItemBinding
import com.dravovex.connect.R

class EqProfileViewHolder(val binding: EqProfileDropdownItemBinding) {
    val root: ConstraintLayout = binding.getRoot()

    fun bind(name: String?, isExpertModeEnabled: Boolean, selected: Boolean) {
        binding.text.setText(name)
        // GONE rather than INVISIBLE, so the hidden icon takes no space.
        binding.expertModeIcon.setVisibility(if (isExpertModeEnabled) View.VISIBLE else View.GONE)
        // Both branches set a colour, so a recycled row never keeps the previous row's highlight.
        if (selected) {
            binding.text.setTextColor(
                ContextCompat.getColor(
                    root.getContext(),
                    R.color.bright_blue,
                ),
            )
        } else {
            binding.text.setTextColor(
                ContextCompat.getColor(
                    root.getContext(),
                    R.color.disablable_text_dark_grey,
                ),
            )
        }
    }
}
