/*
 * A LoginMethod holding one string that is valid when it is non-empty and matches either Android's
 * email address or phone pattern.
 */
package app.support.model

import android.util.Patterns

data class Google(
        var emailOrPhone: String? = null
) : LoginMethod() {

    override val isValid: Boolean get() = !(emailOrPhone.isNullOrEmpty()) && (Patterns.EMAIL_ADDRESS.matcher(emailOrPhone!!).matches() || Patterns.PHONE.matcher(emailOrPhone!!).matches())

}
