/*
 * Sets the loading state to true, sends feedback for the token through the view model, then
 * navigates to deleteAccount_finish. If sendFeedback throws, navigation is skipped and loading
 * stays true.
 */
package app.troubleshoot3

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.navigation.NavController
import deleteaccount.DeleteReasonViewModel

class DeleteAccountCoroutine(
    val repository: DeleteReasonViewModel,
    val appContext: Context,
    val token: String,
    val analytics: NavController,
    val loadingState: MutableState<Boolean>,
) {
    suspend fun run() {
        loadingState.value = true
        repository.sendFeedback(appContext, token)
        analytics.navigate("deleteAccount_finish")
    }
}
