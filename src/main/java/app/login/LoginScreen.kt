package app.login

import androidx.fragment.app.Fragment
import authflow.AuthFlowType

/**
 * The first screen of the sign-in activity, chosen by the flow the user's region gets.
 */
enum class LoginScreen {
    LANDING;

    fun createFragment(): Fragment = when (this) {
        LANDING -> LoginOrSignUpLandingFragment()
    }

    companion object {
        /** Null for a flow whose screen is not available. */
        fun of(flow: AuthFlowType): LoginScreen? = when (flow) {
            AuthFlowType.FIREBASE_AUTHORIZATION_FLOW -> LANDING
            AuthFlowType.ANONYMOUS_FLOW -> null
        }
    }
}
