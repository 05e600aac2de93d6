/*
 * A LoginMethod whose email counts as valid only when it is non-empty and matches
 * Patterns.EMAIL_ADDRESS.
 */
package app.support.model

import android.util.Patterns

data class Email(
    var email: String? = null
) : LoginMethod() {

    override val isValid: Boolean get() = !(email.isNullOrEmpty()) && Patterns.EMAIL_ADDRESS.matcher(email!!).matches()

}
