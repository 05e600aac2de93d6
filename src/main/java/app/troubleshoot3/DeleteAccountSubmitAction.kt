/*
 * Sends the account deletion request and routes on the result. Ok navigates to the
 * deleteAccount_submitted destination, and Err shows a short failure toast. It must be called from
 * a coroutine because deleteAccount suspends.
 */
package app.troubleshoot3

import android.content.Context
import android.widget.Toast
import androidx.navigation.NavHostController
import deleteaccount.DeleteAccountViewModel
import app.result2.Err
import app.result2.Ok
import com.dravovex.connect.R

class DeleteAccountSubmitAction(
    private val deleteAccountRepository: DeleteAccountViewModel,
    private val navController: NavHostController,
    private val context: Context
) {
    suspend operator fun invoke() {
        val result = deleteAccountRepository.deleteAccount()
        if (result is Ok<*>) {
            navController.navigate("deleteAccount_submitted")
        } else if (result is Err<*>) {
            // The duration argument 0 is Toast.LENGTH_SHORT.
            Toast.makeText(context, R.string.context_action_generic_result_remove_failure, 0).show()
        }
    }
}
