package app.login

import android.view.View
import androidx.lifecycle.flowWithLifecycle
import com.dravovex.connect.databinding.ActivityLoginOrSignUpBinding
import com.dravovex.connect.login.LoginOrSignUpActivity

internal class LoginStatusCollector(
    private val activity: LoginOrSignUpActivity,
    private val model: ActivityLoginOrSignUpBinding
) {

    /**
     * Collects only while the activity is at least STARTED. The flow completes once the lifecycle
     * is destroyed. The spinner shows while the value is true.
     */
    suspend fun collect() {
        activity.viewModel.loadingState.flowWithLifecycle(activity.lifecycle).collect { value ->
            model.progressView.visibility = if (value) View.VISIBLE else View.GONE
        }
    }
}
