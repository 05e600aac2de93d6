package app.login

import androidx.lifecycle.flowWithLifecycle
import com.dravovex.connect.login.LoginOrSignUpActivity

internal class LoginJobCollector(private val activity: LoginOrSignUpActivity) {

    suspend fun collect() {
        // Collection pauses below STARTED, so finishLogin never runs while the activity is in
        // the background; it completes on destroy.
        activity.viewModel.job.flowWithLifecycle(activity.lifecycle).collect { activity.finishLogin() }
    }
}
