package app.login

import kotlinx.coroutines.CoroutineScope

class AuthRequestSuspendLambda(private val viewModel: LoginOrSignUpViewModel, private val key: String) {

    /**
     * Success asks the activity to close, only while the flow is unfinished; errors show the
     * sign-in failure.
     */
    suspend operator fun invoke(scope: CoroutineScope) {
        val manager = viewModel.authManager
        manager.signInWithToken(key, viewModel::onSignedIn, viewModel::onSignInFailed)
    }
}
