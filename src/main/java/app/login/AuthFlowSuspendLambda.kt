package app.login

import authflow.AuthFlowType
import app.common.CountryCodeResolver

/**
 * Publishes the login flow type while the loading state is shown.
 */
class AuthFlowSuspendLambda(private val viewModel: LoginOrSignUpViewModel) {

    /**
     * Loading is shown while the flow type is chosen. Anonymous regions get ANONYMOUS_FLOW and all
     * others the Firebase flow. If the region check throws, loadingState stays true.
     */
    suspend operator fun invoke(scope: vk.e0_2) {
        viewModel.loadingState.a(true)
        val modeFlow = viewModel.authFlow
        val anonymous = CountryCodeResolver.isAnonymousRegion(viewModel.context)
        modeFlow.a(
            if (anonymous) AuthFlowType.ANONYMOUS_FLOW else AuthFlowType.FIREBASE_AUTHORIZATION_FLOW
        )
        viewModel.loadingState.a(false)
    }
}
