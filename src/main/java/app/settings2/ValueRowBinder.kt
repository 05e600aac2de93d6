/*
 * Helpers for value rows. bindValueAndClick toggles the current value label and the click
 * affordance depending on which callbacks are given. bindTitleRow styles the row as a title
 * without an icon and picks rounded or middle-of-list background.
 */
package app.settings2

import android.view.View
import android.widget.TextView
import androidx.lifecycle.f0_2
import app.ui.binding.ValueRowBinding
import app.views.createClickListener
import app.views.dpToPx
import com.dravovex.connect.R

/** Shows the current value when [bindValue] is given and makes the row clickable when [onClick] is given. */
fun bindValueAndClick(
    binding: ValueRowBinding,
    lifecycleOwner: f0_2,
    bindValue: ((TextView) -> Unit)?,
    onClick: (() -> Unit)?
) {
    val currentValue = binding.currentValue
    // A null bindValue hides the label, and otherwise the label is made visible before bindValue
    // fills it.
    if (bindValue == null) {
        currentValue.visibility = View.GONE
    } else {
        currentValue.visibility = View.VISIBLE
        bindValue(currentValue)
    }
    val clickable = onClick != null
    // The listener is built even when onClick is null. It is only installed when the row is
    // clickable.
    val clickListener = createClickListener({ onClick?.invoke() }, lifecycleOwner)
    if (clickable) {
        binding.container.setOnClickListener(clickListener)
        binding.arrowView.visibility = View.VISIBLE
    } else {
        // Clearing the listener stops a recycled row from keeping a click handler from an earlier
        // bind.
        binding.container.setOnClickListener(null)
        binding.arrowView.visibility = View.GONE
    }
}

fun bindTitleRow(binding: ValueRowBinding, titleRes: Int, rounded: Boolean) {
    val container = binding.container
    val context = container.context
    val padding = dpToPx(context, 16)
    // Horizontal padding is the 16dp value converted to pixels on both sides, and vertical padding
    // is zero.
    container.setPadding(padding, 0, padding, 0)
    binding.iconView.visibility = View.GONE
    binding.title.setText(titleRes)
    // rounded picks the 12dp corner background, and any other case uses the middle list item
    // background.
    container.setBackgroundResource(
        if (rounded) R.drawable.clickable_surface_corner_12dp
        else R.drawable.clickable_surface_middle_list_item
    )
}
