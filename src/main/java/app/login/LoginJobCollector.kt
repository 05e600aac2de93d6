package app.login

import androidx.lifecycle.flowWithLifecycle
import app.speaker.state.ActionHandler
import com.dravovex.connect.login.LoginOrSignUpActivity

internal class LoginJobCollector(private val activity: LoginOrSignUpActivity) {

    suspend fun collect() {
        // Collection pauses below STARTED and completes on destroy.
        activity.viewModel.job.flowWithLifecycle(activity.lifecycle).collect(ActionHandler(activity, 6))
    }
}
