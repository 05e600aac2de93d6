package app.browser

/**
 * What a form button does: send the form, or leave it.
 */
enum class ButtonType {
    SUBMIT,
    CANCEL,
}
