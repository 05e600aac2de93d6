/*
 * Picks the authorization flow from the country-code result, true meaning the anonymous flow and
 * false the Firebase flow, and toggles loadingState around that lookup.
 */
package app.login

import authflow.AuthFlowType
import app.common.CountryCodeResolver
import kotlinx.coroutines.CoroutineScope

/**
 * Publishes the login flow type while the loading state is shown.
 */
class AuthFlowSuspendLambda(private val viewModel: LoginOrSignUpViewModel) {

    suspend operator fun invoke(scope: CoroutineScope) {
        viewModel.loadingState.value = true
        val modeFlow = viewModel.authFlow
        val anonymous = CountryCodeResolver.fetchCountryCode()
        modeFlow.value =
            if (anonymous) AuthFlowType.ANONYMOUS_FLOW else AuthFlowType.FIREBASE_AUTHORIZATION_FLOW
        // Not reached if fetchCountryCode throws, which leaves loading set to true.
        viewModel.loadingState.value = false
    }
}
