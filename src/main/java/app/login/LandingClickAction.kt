/*
 * Handles the three landing-screen buttons, chosen by index. Index 0 opens the login page and 1
 * the sign-up page in a custom tab, falling back to the no-browser dialog when opening fails. Any
 * other index opens the support screen. The owner fragment must be attached to a
 * LoginOrSignUpActivity when the click arrives, or the cast throws.
 */
package app.login

import com.dravovex.connect.login.LoginOrSignUpActivity
import navigation.ScreenCompanion
import app.support.SupportType
import java.util.EnumMap

class LandingClickAction(private val owner: LoginOrSignUpLandingFragment, private val index: Int) :
    () -> Unit {
    private fun onClick() {
        when (index) {
            0 -> {
                val activity = owner.requireActivity() as LoginOrSignUpActivity
                // A false result from openUrl shows the dialog, and its launcher skips showing it
                // when one is already present under its tag.
                if (!CustomTabsHelper.openUrl(activity, CustomTabsHelper.buildUrl(LoginAction.LOGIN))) {
                    NoSupportedBrowserFragment.launcher.show(activity.supportFragmentManager)
                }
            }
            1 -> {
                val activity = owner.requireActivity() as LoginOrSignUpActivity
                if (!CustomTabsHelper.openUrl(activity, CustomTabsHelper.buildUrl(LoginAction.SIGN_UP))) {
                    NoSupportedBrowserFragment.launcher.show(activity.supportFragmentManager)
                }
            }
            else -> {
                val fragmentManager = (owner.requireActivity() as LoginOrSignUpActivity).supportFragmentManager
                // All three slots are filled below, so filterNotNull passes them on in this order:
                // login issues, suggestions, general enquiries.
                val types = arrayOfNulls<SupportType>(3)
                val loginIssues = SupportType.LOGIN_ISSUES
                types[0] = loginIssues
                // Login issues are preselected in the support form
                val preselected = EnumMap<SupportType, Boolean>(SupportType::class.java)
                preselected[loginIssues] = true
                types[1] = SupportType.GIVE_SUGGESTIONS
                types[2] = SupportType.GENERAL_ENQUIRIES
                ScreenCompanion.showSupport(
                    fragmentManager,
                    "",
                    loginIssues,
                    types.filterNotNull(),
                    preselected
                )
            }
        }
    }

    override fun invoke() {
        onClick()
    }

}
