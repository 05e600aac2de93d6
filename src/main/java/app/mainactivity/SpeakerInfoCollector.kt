package app.mainactivity

import android.content.Intent
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import app.auth.SessionManager
import app.auth.userModel
import app.login.CustomTabsHelper
import app.login.LoginAction
import app.onboarding4.UserOnboardingMainFragment
import com.dravovex.connect.main.MainWithPlayerActivity
import timber.log.Timber

internal class SpeakerInfoCollector(
    private val activity: MainWithPlayerActivity,
) {
    suspend fun run() {
        val sessionFlow = (activity.sessionState.value as SessionManager).currentUserFlow
        // Collected only while RESUMED; each pause cancels collection and resuming starts a new
        // one.
        sessionFlow
            .flowWithLifecycle(
                activity.lifecycle,
                Lifecycle.State.RESUMED,
            )
            .collect { account ->
                if (account == null) {
                    // A null account means the user is signed out: the logout page opens in a
                    // custom tab, and only when that fails is this activity restarted.
                    Timber.i("User is logged out. Restart Main activity")
                    if (!CustomTabsHelper.openUrl(activity, CustomTabsHelper.buildUrl(LoginAction.LOGOUT))) {
                        activity.startActivity(Intent(activity, MainWithPlayerActivity::class.java).setFlags(268468224))
                        activity.finish()
                    }
                    return@collect
                }
                // The onboarding flag is stored per user under "ONBOARDED_" plus the user id.
                val prefs = activity.getSharedPreferences("ONBOARDED", 0)
                if (prefs.getBoolean("ONBOARDED_" + account.uid, false)) return@collect
                // No session or no speakers counts as no speakers: onboarding shows again on
                // each emission until the user has one; a user with speakers is marked onboarded
                // without seeing it.
                if ((activity.sessionState.value as SessionManager).userModel?.speakers?.value.isNullOrEmpty()) {
                    UserOnboardingMainFragment.show(activity.supportFragmentManager)
                } else {
                    prefs.edit().putBoolean("ONBOARDED_" + account.uid, true).commit()
                }
            }
    }
}
