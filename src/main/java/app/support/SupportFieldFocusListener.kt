package app.support

import android.view.View
import androidx.viewbinding.ViewBinding
import app.ui.binding.ItemBinding
import app.ui.binding.SupportContactInfoBinding
import com.google.android.material.textfield.TextInputLayout
import com.dravovex.connect.R

class SupportFieldFocusListener(
    private val binding: ViewBinding,
    private val owner: SupportFragment,
    private val selector: Int
) : View.OnFocusChangeListener {

    override fun onFocusChange(view: View, hasFocus: Boolean) {
        // Selectors 0 to 4 need an ItemBinding and any other value needs a
        // SupportContactInfoBinding; a mismatch throws ClassCastException at the cast.
        when (selector) {
            0 -> {
                binding as ItemBinding
                // toString().isBlank() treats whitespace-only input as missing; null text becomes
                // "null" and is not blank.
                if (!hasFocus && binding.input.text.toString().isBlank()) {
                    // The layout is cast to TextInputLayout, so the item layout must be one.
                    val layout = binding.layout as TextInputLayout
                    layout.error = owner.buildErrorText(owner.getString(R.string.support_field_required))
                }
            }
            1 -> {
                binding as ItemBinding
                if (!hasFocus && binding.input.text.toString().isBlank()) {
                    val layout = binding.layout as TextInputLayout
                    layout.error = owner.buildErrorText(owner.getString(R.string.support_field_required))
                }
            }
            2 -> {
                binding as ItemBinding
                if (!hasFocus && binding.input.text.toString().isBlank()) {
                    val layout = binding.layout as TextInputLayout
                    layout.error = owner.buildErrorText(owner.getString(R.string.support_field_required))
                }
            }
            3 -> {
                binding as ItemBinding
                if (!hasFocus && binding.input.text.toString().isBlank()) {
                    val layout = binding.layout as TextInputLayout
                    layout.error = owner.buildErrorText(owner.getString(R.string.support_field_required))
                }
            }
            4 -> {
                binding as ItemBinding
                if (!hasFocus && binding.input.text.toString().isBlank()) {
                    val layout = binding.layout as TextInputLayout
                    layout.error = owner.buildErrorText(owner.getString(R.string.support_field_required))
                }
            }
            else -> {
                binding as SupportContactInfoBinding
                if (!hasFocus) {
                    // The name is checked only when focus leaves the field.
                    val nameValue = binding.nameInput.text
                    // a name needs at least one letter and only letters, digits, dashes, spaces or apostrophes
                    val isValid = !nameValue.isNullOrEmpty() &&
                        Regex("^(?=.*\\p{L})[\\p{L}0-9- ']+$").matches(nameValue)
                    val layout = binding.nameLayout
                    // Examples: "Ann-Marie O'Day" and "Zoë 2" pass; "42" fails the letter
                    // lookahead; "Anna!" fails on '!'. The dash after 0-9 is literal. Spaces alone
                    // are non-empty, so they get the invalid message, not the required one.
                    when {
                        isValid -> layout.isErrorEnabled = false
                        nameValue.isNullOrEmpty() -> layout.error =
                            owner.buildErrorText(owner.getString(R.string.support_field_required))
                        else -> layout.error =
                            owner.buildErrorText(owner.getString(R.string.support_name_invalid))
                    }
                }
            }
        }
    }
}
