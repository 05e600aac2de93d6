/*
 * Checks the contact email field when it loses focus and sets or clears the error on
 * contactInfo.emailLayout. An empty email is accepted when either the phone code or the phone
 * number is filled in. A non-empty value that fails isValidEmail gets the invalid-email error
 * whatever the phone fields hold.
 */
package app.support

import android.view.View
import app.common.isValidEmail
import com.dravovex.connect.databinding.ContactInfoBinding
import com.google.android.material.textfield.TextInputEditText
import com.dravovex.connect.R

class EmailPhoneFocusListener(
    private val emailField: TextInputEditText,
    private val contactInfo: ContactInfoBinding,
    private val phoneField: TextInputEditText,
    private val phoneCodeField: TextInputEditText,
    private val owner: SupportContactFragment
) : View.OnFocusChangeListener {

    override fun onFocusChange(view: View, hasFocus: Boolean) {
        // Nothing is checked when focus arrives, so errors appear only after the user leaves the
        // field.
        if (!hasFocus) {
            val emailValue = emailField.text
            when {
                emailValue.isValidEmail -> {
                    contactInfo.emailLayout.isErrorEnabled = false
                    // A valid email with no phone number hides the phone warning.
                    if (phoneField.text.isNullOrBlank()) {
                        contactInfo.phoneNumberWarning.visibility = View.GONE
                    }
                }

                // Empty email is an error only if both phone fields are empty too; for example,
                // email "" with phone "555" clears the error.
                emailValue.isNullOrEmpty() -> {
                    val phoneCodeValue = phoneCodeField.text
                    if (phoneCodeValue.isNullOrEmpty() && phoneField.text.isNullOrEmpty()) {
                        contactInfo.emailLayout.error =
                            owner.withErrorIcon(owner.getString(R.string.support_field_email_or_phone_required))
                    } else {
                        contactInfo.emailLayout.isErrorEnabled = false
                    }
                }

                else -> {
                    contactInfo.emailLayout.error =
                        owner.withErrorIcon(owner.getString(R.string.support_email_invalid))
                }
            }
        }
    }
}
