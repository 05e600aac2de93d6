/*
 * Pairs the previous and current ListItem2 of one onboarding list change.
 */
package app.onboarding4

data class OnboardingChange(val old: ListItem2, val new: ListItem2)
