package deleteaccount

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import app.auth.SessionManager
import app.result2.Err
import app.result2.Ok
import app.result2.Result

/**
 * Removes the signed-in account for the delete-account screens. The user is read once, when the
 * screens open, so the later steps still know whose account it was.
 */
class DeleteAccountViewModel(
    private val sessionManager: SessionManager,
    private val deleteAccountAction: DeleteAccountAction,
) : ViewModel() {

    /** Whether back may leave the screens: not while the account is being removed. */
    val backAllowed = BackGuard()

    /** The id of the account these screens remove. */
    val userId: String? = sessionManager.getCurrentUser()?.uid

    suspend fun deleteAccount(): Result<Unit, Throwable> {
        val uid = userId ?: return Err(IllegalStateException("No signed-in user"))
        backAllowed.state.value = false
        return try {
            if (deleteAccountAction.deleteUser(uid)) Ok(Unit) else Err(IllegalStateException("Account not deleted"))
        } finally {
            backAllowed.state.value = true
        }
    }

    /** Ends the removed account's session on this phone. */
    fun logout() = sessionManager.logoutAllActiveUsers()

    class BackGuard {
        val state: MutableState<Boolean> = mutableStateOf(true)
    }
}
