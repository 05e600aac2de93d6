package app.onboarding.help

/**
 * What the manual set-up help dialogs answer, posted on the app's event bus for the set-up screen.
 */

/** The user went to the phone's network settings to join the right network. */
object NetworkSettingsAction

/** The user asked to start the connection to the speaker again. */
object ReconnectAction

/** The user confirmed leaving the set-up. */
object LeaveOnboardingAction

/** The user has read how the phone's system handles the speaker's network, so the set-up may go on. */
object OsBehaviorExplanationAction

/** The user asked to skip to the end of the set-up, with the speaker as it is now. */
object FinishedEvent
