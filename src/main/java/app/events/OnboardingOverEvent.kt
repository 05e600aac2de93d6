package app.events

/**
 * Tells the speaker list that the user onboarding has ended, so that it looks again for the
 * speaker just set up among the speakers it lists.
 */
class OnboardingOverEvent
