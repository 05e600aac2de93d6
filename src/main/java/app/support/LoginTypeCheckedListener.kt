/*
 * Reacts to a login-type checkbox by passing the input's current text and checked state to the
 * view model and showing the input row only while checked. The selector chooses the item type: 0
 * is Email, 1 is Google, and any other value is Facebook. The three branches differ only in that
 * type.
 */
package app.support

import android.view.View
import android.widget.CompoundButton
import app.support.model.SupportItemType
import com.dravovex.connect.databinding.SupportInputItemBinding

class LoginTypeCheckedListener(
    private val owner: SupportContactFragment,
    private val binding: SupportInputItemBinding,
    private val selector: Int
) : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(button: CompoundButton, isChecked: Boolean) {
        when (selector) {
            0 -> {
                owner.viewModel.updateItem(
                    SupportItemType.Email,
                    binding.input.text?.toString(),
                    isChecked
                )
                // GONE rather than INVISIBLE, so an unchecked row takes up no space in the layout.
                binding.root.visibility = if (isChecked) View.VISIBLE else View.GONE
            }
            1 -> {
                owner.viewModel.updateItem(
                    SupportItemType.Google,
                    binding.input.text?.toString(),
                    isChecked
                )
                binding.root.visibility = if (isChecked) View.VISIBLE else View.GONE
            }
            else -> {
                owner.viewModel.updateItem(
                    SupportItemType.Facebook,
                    binding.input.text?.toString(),
                    isChecked
                )
                binding.root.visibility = if (isChecked) View.VISIBLE else View.GONE
            }
        }
    }
}
