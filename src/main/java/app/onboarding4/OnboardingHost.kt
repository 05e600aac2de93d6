package app.onboarding4

import android.content.Context
import android.content.Intent
import android.os.Bundle

/**
 * The dialog that runs the onboarding steps. Each step fragment reaches it as its parent to move
 * on to the next step, open another screen or leave the onboarding.
 */
interface OnboardingHost {
    fun navigateAfterOnboarding()

    fun showFragment(fragment: OnboardingBaseFragment, tag: String)

    /** Starts the activity [startActivity] builds, with the options it gives. */
    fun launchActivity(startActivity: (Context) -> Pair<Intent, Bundle?>)

    /** Starts the activity [intentSupplier] builds and waits for its result. */
    fun launchActivityForResult(intentSupplier: (Context) -> Pair<Intent, Bundle?>)
}
