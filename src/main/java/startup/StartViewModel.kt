package startup

import android.app.Activity
import android.content.Intent
import androidx.lifecycle.ViewModel
import com.google.firebase.auth.FirebaseAuth
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first

/**
 * Decides where the app opens: the sign-in screen for a new user, the main screen for a user who
 * is signed in.
 */
class StartViewModel(private val auth: FirebaseAuth) : ViewModel() {

    /** The class name of the screen to open; null until [start] has decided. */
    private val destination = MutableStateFlow<String?>(null)

    /** Reads the signed-in account once; the decision holds for this view model's life. */
    fun start() {
        if (destination.value == null) {
            destination.value = if (auth.currentUser != null) MAIN_SCREEN else SIGN_IN_SCREEN
        }
    }

    /**
     * Waits for [start] to decide, then opens the chosen screen and closes [activity], so back
     * does not return to the splash.
     */
    suspend fun handleStart(activity: Activity) {
        val target = destination.filterNotNull().first()
        activity.startActivity(Intent().setClassName(activity, target))
        activity.finish()
    }

    companion object {
        const val SIGN_IN_SCREEN = "com.dravovex.connect.login.LoginOrSignUpActivity"
        const val MAIN_SCREEN = "com.dravovex.connect.main.MainWithPlayerActivity"
    }
}
