package app.login

import androidx.lifecycle.viewModelScope
import logging.Logger
import com.dravovex.connect.login.LoginOrSignUpActivity
import kotlinx.coroutines.launch

internal class LoginSuccessHandler(
    private val activity: LoginOrSignUpActivity, private val token: String
) {

    fun handle() {
        Logger.debug("onLoginSuccess")
        val viewModel = activity.viewModel
        // Loading is set before the request starts, so observers see it before any result.
        with(viewModel) { loadingState.value = true }
        // Runs in viewModelScope, so the request survives activity recreation.
        viewModel.viewModelScope.launch { AuthRequestSuspendLambda(viewModel, token)(this) }
    }
}
