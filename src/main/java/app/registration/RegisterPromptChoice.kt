package app.registration

/**
 * The user's answer to the product-registration prompt. The order matters: PromptMapping and
 * RegistrationPromptUpdater select the stored value by ordinal.
 */
enum class RegisterPromptChoice {
    NOT_ASKED,
    LATER,
    NEVER,
}
