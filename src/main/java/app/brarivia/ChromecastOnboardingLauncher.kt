/*
 * Maps an argument to a result according to kind. Kind 0 returns Unit. Any other kind casts the
 * argument to a Context and returns an explicit Intent for the Chromecast onboarding activity,
 * paired with null.
 */
package app.brarivia

import android.content.Context
import android.content.Intent

class ChromecastOnboardingLauncher(val kind: Int) : (Any?) -> Any {
    
    companion object {
        val noOpClick = ChromecastOnboardingLauncher(0)
        val chromecastOnboardingIntent = ChromecastOnboardingLauncher(1)
        val chromecastOnboardingAltIntent = ChromecastOnboardingLauncher(2)
    }

    fun intentFor(context: Context): Pair<Intent, Nothing?> {
        // setClassName(Context, String) takes the package from the given context, so the activity
        // must be in this app's own package.
        val intent = Intent().setClassName(context, "com.dravovex.connect.onboarding.ChromecastOnboardingActivity")
        return Pair(intent, null)
    }

    override fun invoke(value: Any?): Any {
        return when (kind) {
            0 -> Unit
            1 -> intentFor(value as Context)
            else -> intentFor(value as Context)
        }
    }
}
