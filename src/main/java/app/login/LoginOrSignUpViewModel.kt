package app.login

import android.app.Application
import android.widget.Toast
import androidx.lifecycle.ViewModel
import app.auth.SessionManager
import authflow.AuthFlowType
import com.dravovex.connect.R
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.receiveAsFlow

/**
 * State of the sign-in activity: which first screen the user's flow gets, whether a sign-in is
 * running, and the request to leave once the user is signed in.
 */
class LoginOrSignUpViewModel(
    val context: Application,
    val authManager: SessionManager,
) : ViewModel() {

    /** True while the flow is chosen or a token is being redeemed; the activity shows progress. */
    val loadingState = MutableStateFlow(false)

    /** The flow the user's region gets; null until [AuthFlowSuspendLambda] has chosen it. */
    val authFlow = MutableStateFlow<AuthFlowType?>(null)

    /** Set once the activity has left for the main screen; later results are ignored. */
    val finished = AtomicBoolean(false)

    /** Asks the activity to finish the sign-in; conflated, so repeated successes close it once. */
    val closeRequests = Channel<Unit>(Channel.CONFLATED)

    /** The first screen to show for the chosen flow. */
    val bundle: Flow<LoginScreen> = authFlow.filterNotNull().map { LoginScreen.of(it) }

    val job: Flow<Unit> = closeRequests.receiveAsFlow()

    /** Sent by the sign-in as its success callback. */
    fun onSignedIn() {
        // A close request is sent only while finished is unset, so a close after the flow
        // completes emits nothing.
        if (!finished.get()) closeRequests.trySend(Unit)
    }

    /** The user of a region without accounts accepted the terms: signs in without an account. */
    fun authorise() {
        loadingState.value = true
        viewModelScope.launch { authManager.signInAnonymously(::onSignedIn, ::onSignInFailed) }
    }

    /** If sign-in has already completed, a late failure shows nothing and leaves loading as it is. */
    fun onSignInFailed(error: Throwable?) {
        if (!finished.get()) {
            Toast.makeText(context, R.string.firebase_sign_in_failure_message, Toast.LENGTH_LONG).show()
            loadingState.value = false
        }
    }
}
