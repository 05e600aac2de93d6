package app.login

import androidx.fragment.app.Fragment
import authflow.AuthFlowType

/**
 * The first screen of the sign-in activity, chosen by the flow the user's region gets.
 */
enum class LoginScreen {
    LANDING,
    ANONYMOUS_LANDING;

    fun createFragment(): Fragment = when (this) {
        LANDING -> LoginOrSignUpLandingFragment()
        ANONYMOUS_LANDING -> AnonymousLandingFragment()
    }

    companion object {
        fun of(flow: AuthFlowType): LoginScreen = when (flow) {
            AuthFlowType.FIREBASE_AUTHORIZATION_FLOW -> LANDING
            AuthFlowType.ANONYMOUS_FLOW -> ANONYMOUS_LANDING
        }
    }
}
