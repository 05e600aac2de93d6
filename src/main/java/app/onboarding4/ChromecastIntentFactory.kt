/*
 * Returns the intent from ChromecastOnboardingActivity.createIntent paired with a null options
 * bundle, as one enum singleton callers invoke like a function.
 */
package app.onboarding4

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.dravovex.connect.onboarding.ChromecastOnboardingActivity

internal enum class ChromecastIntentFactory : (Context) -> Pair<Intent, Bundle?> {
    INSTANCE;

    override fun invoke(context: Context): Pair<Intent, Bundle?> {
        return ChromecastOnboardingActivity.createIntent(context) to null
    }
}
