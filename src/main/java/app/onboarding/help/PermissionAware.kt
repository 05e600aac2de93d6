package app.onboarding.help

/**
 * Host of the wrong-password dialog of the speaker set-up: told when the user has read that the
 * Wi-Fi key was wrong, so it can ask for the key again.
 */
interface PermissionAware {
    fun onWrongPasswordConfirmed()
}
