package app.login

import app.pointer.TaggedLambda

class AuthRequestSuspendLambda(private val viewModel: LoginOrSignUpViewModel, private val key: String) {

    /**
     * A browser close is routed through ScreenActionLambda type 0, which only requests closing
     * while the flow is unfinished. Errors go to TaggedLambda type 28.
     */
    suspend operator fun invoke(scope: vk.e0_2) {
        val manager = viewModel.authManager
        val onBrowserClosed = ScreenActionLambda(viewModel, 0)
        val errorHandler = TaggedLambda(viewModel, 28)
        manager.authenticate(key, onBrowserClosed, errorHandler)
    }
}
