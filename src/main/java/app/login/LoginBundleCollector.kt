package app.login

import android.os.Bundle
import androidx.lifecycle.flowWithLifecycle
import app.connect.flow.SwitchingFlowCollector
import com.dravovex.connect.login.LoginOrSignUpActivity

internal class LoginBundleCollector(
    private val activity: LoginOrSignUpActivity,
    private val bundle: Bundle
) {

    suspend fun collect() {
        // Collects only while STARTED, and the flow completes when the activity is destroyed.
        activity.viewModel.bundle.flowWithLifecycle(activity.lifecycle).collect(SwitchingFlowCollector(13, bundle, activity))
    }
}
