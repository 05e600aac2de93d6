package app.onboarding2

import app.onboarding4.OnboardingBaseFragment

/**
 * The Bluetooth set-up step of the user onboarding, for the speaker not set up yet that its
 * EXTRA_SPEAKER argument holds.
 */
class BleOnboardingFragment : OnboardingBaseFragment()
