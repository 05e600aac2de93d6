/*
 * Validates a support form field when it loses focus, choosing the check by selector. Selectors 0
 * to 4 treat the binding as a SupportInputItemBinding and put a required error on its layout when
 * the input is blank. Any other selector checks the name field of a ContactInfoBinding, either
 * clearing its error or choosing between the required and invalid-name messages.
 */
package app.support

import android.view.View
import androidx.viewbinding.ViewBinding
import com.dravovex.connect.databinding.ContactInfoBinding
import com.dravovex.connect.databinding.SupportInputItemBinding
import com.google.android.material.textfield.TextInputLayout
import com.dravovex.connect.R

class SupportFieldFocusListener(
    private val binding: ViewBinding,
    private val owner: SupportContactFragment,
    private val selector: Int
) : View.OnFocusChangeListener {

    override fun onFocusChange(view: View, hasFocus: Boolean) {
        // Selectors 0 to 4 need a SupportInputItemBinding and any other value needs a
        // ContactInfoBinding; a mismatch throws ClassCastException at the cast.
        when (selector) {
            0 -> {
                // The bare cast smart-casts binding to SupportInputItemBinding for the rest of
                // this branch.
                binding as SupportInputItemBinding
                // Whitespace counts as blank, so an input of only spaces still gets the required
                // error.
                if (!hasFocus && binding.input.text.toString().isBlank()) {
                    val layout = binding.layout as TextInputLayout
                    layout.error = owner.withErrorIcon(owner.getString(R.string.support_field_required))
                }
            }
            // Branches 1 to 4 repeat branch 0 exactly; only the selector value differs.
            1 -> {
                binding as SupportInputItemBinding
                if (!hasFocus && binding.input.text.toString().isBlank()) {
                    val layout = binding.layout as TextInputLayout
                    layout.error = owner.withErrorIcon(owner.getString(R.string.support_field_required))
                }
            }
            2 -> {
                binding as SupportInputItemBinding
                if (!hasFocus && binding.input.text.toString().isBlank()) {
                    val layout = binding.layout as TextInputLayout
                    layout.error = owner.withErrorIcon(owner.getString(R.string.support_field_required))
                }
            }
            3 -> {
                binding as SupportInputItemBinding
                if (!hasFocus && binding.input.text.toString().isBlank()) {
                    val layout = binding.layout as TextInputLayout
                    layout.error = owner.withErrorIcon(owner.getString(R.string.support_field_required))
                }
            }
            4 -> {
                binding as SupportInputItemBinding
                if (!hasFocus && binding.input.text.toString().isBlank()) {
                    val layout = binding.layout as TextInputLayout
                    layout.error = owner.withErrorIcon(owner.getString(R.string.support_field_required))
                }
            }
            else -> {
                binding as ContactInfoBinding
                if (!hasFocus) {
                    val nameValue = binding.userNameEt.text
                    // a name needs at least one letter and only letters, digits, dashes, spaces or apostrophes
                    val isValid = !nameValue.isNullOrEmpty() &&
                        Regex("^(?=.*\\p{L})[\\p{L}0-9- ']+$").matches(nameValue)
                    val layout = binding.nameLayout
                    // For example, "Ann-Marie" passes and "" gets the required error. "123" fails
                    // the letter lookahead and "Ann!" has a disallowed character, so both get the
                    // invalid-name error.
                    when {
                        // Disabling the error clears both the message and the space the layout
                        // reserves for it.
                        isValid -> layout.isErrorEnabled = false
                        nameValue.isNullOrEmpty() -> layout.error =
                            owner.withErrorIcon(owner.getString(R.string.support_field_required))
                        else -> layout.error =
                            owner.withErrorIcon(owner.getString(R.string.support_name_invalid))
                    }
                }
            }
        }
    }
}
