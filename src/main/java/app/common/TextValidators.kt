package app.common

import android.util.Patterns

/** Checks of what the user typed into contact fields. */
object TextValidators {
    /** Null or empty text is not an address; otherwise the whole text must match. */
    @JvmStatic
    fun isValidEmail(text: CharSequence?): Boolean =
        !text.isNullOrEmpty() && Patterns.EMAIL_ADDRESS.matcher(text).matches()
}

val CharSequence?.isValidEmail: Boolean get() = TextValidators.isValidEmail(this)
