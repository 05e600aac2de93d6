package app.onboarding.help

/**
 * Host of the manual set-up help dialogs: the dialogs' help button asks it to show the set-up help.
 */
interface OnboardingHelpCallback {
    fun showHelp()
}
