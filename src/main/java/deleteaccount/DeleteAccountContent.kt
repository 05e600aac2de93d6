/*
 * Hosts the account removal steps in one NavHost that opens on the confirm step. The
 * activity-scoped DeleteAccountViewModel is one instance shared by every step. The reason form
 * gets its own DeleteReasonViewModel, owned by that destination's back stack entry. The form
 * mirrors the view model's flows into Compose state and starts DeleteAccountCoroutine on its own
 * scope to send the reasons. The last step ends the session before the activity finishes.
 */
package deleteaccount

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Checkbox
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import app.compose2.ViewExtensions.Companion.PrimaryButton
import app.profile.Account2
import app.profile.UserProfile
import app.troubleshoot3.DeleteAccountCoroutine
import app.troubleshoot3.DeleteAccountStepOneContent
import app.ui.InfoColumn
import app.ui.InfoMessage
import app.ui.InfoTitle
import com.dravovex.connect.R
import com.dravovex.connect.settings.userprofile.removal.DeleteUserAccountActivity
import kotlinx.coroutines.launch
import org.koin.androidx.compose.koinViewModel

/**
 * The account removal steps: confirm ("deleteAccount_root"), removed ("deleteAccount_submitted"),
 * why ("deleteAccount_feedback") and done ("deleteAccount_finish"), which signs out and closes.
 */
@Composable
fun DeleteAccountContent(activity: DeleteUserAccountActivity, account: Account2) {
    val navController = rememberNavController()
    // Passing the activity as owner keeps one instance across all destinations, so a value read in
    // one step is still there in the next.
    val viewModel: DeleteAccountViewModel = koinViewModel(viewModelStoreOwner = activity)
    // This scope belongs to the NavHost's caller, not to a destination, and is handed to the
    // confirm step.
    val scope = rememberCoroutineScope()
    NavHost(navController, startDestination = "deleteAccount_root") {
        composable("deleteAccount_root") {
            // The cast yields null when the account is not a UserProfile; remember holds it only
            // for this destination's entry.
            val accountState = remember { mutableStateOf(account as? UserProfile) }
            val confirmEnabled = remember { mutableStateOf(true) }
            // Built once per entry, without keys, so it keeps the references it received on first
            // composition.
            val step = remember {
                DeleteAccountStepOneContent(navController, activity, accountState, confirmEnabled, scope, viewModel)
            }
            InfoColumn(content = step.content)
        }
        composable("deleteAccount_submitted") {
            InfoColumn {
                InfoTitle(stringResource(R.string.delete_account_step2_title))
                Spacer(Modifier.height(32.dp))
                InfoMessage(R.string.delete_account_step2_message)
                Spacer(Modifier.height(32.dp))
                // navigate pushes the feedback step on top, so back from there returns here.
                PrimaryButton(textRes = R.string.next, onClick = { navController.navigate("deleteAccount_feedback") })
            }
        }
        composable("deleteAccount_feedback") {
            // The id comes from the account passed in, not from DeleteAccountViewModel.userId.
            DeleteReasonForm(account.uid, navController)
        }
        composable("deleteAccount_finish") {
            InfoColumn {
                InfoTitle(stringResource(R.string.delete_account_end_title))
                Spacer(Modifier.height(32.dp))
                InfoMessage(R.string.delete_account_end_message)
                Spacer(Modifier.height(32.dp))
                // Logout runs before finish, so the session ends even though the activity goes
                // away right after.
                PrimaryButton(textRes = R.string.ok_label, onClick = {
                    viewModel.logout()
                    activity.finish()
                })
            }
        }
    }
}

/** The reasons to tick, the "other" text, and the button that sends them. */
@Composable
private fun DeleteReasonForm(userId: String, navController: androidx.navigation.NavHostController) {
    // No owner is given, so inside NavHost this view model belongs to the feedback entry and is
    // dropped when that entry leaves the back stack.
    val viewModel: DeleteReasonViewModel = koinViewModel()
    val selected by viewModel.selectedReasons.collectAsState()
    val other by viewModel.otherReason.collectAsState()
    val canSubmit by viewModel.canSubmit.collectAsState()
    // Handed to DeleteAccountCoroutine; the button below stays off while it holds true.
    val loading = remember { mutableStateOf(false) }
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    InfoColumn {
        InfoTitle(stringResource(R.string.delete_account_final_feedback_title))
        Spacer(Modifier.height(16.dp))
        InfoMessage(R.string.delete_account_final_feedback_message)
        // Each tap flips one id, e.g. tapping id 2 turns {} into {2} and a second tap turns it
        // back into {}.
        for (reason in viewModel.reasons) {
            ReasonRow(stringResource(reason.labelRes), reason.id in selected) { viewModel.bindPrereasonCheckboxes(reason) }
        }
        // OTHER is Int.MAX_VALUE, so it cannot clash with the fixed ids 0 to 3.
        ReasonRow(stringResource(R.string.delete_reason_other), DeleteReasonViewModel.OTHER in selected) {
            viewModel.toggle(DeleteReasonViewModel.OTHER)
        }
        // Unticking "other" keeps the typed text here, but sendFeedback leaves it out unless OTHER
        // is ticked.
        OutlinedTextField(
            value = other,
            // Longer text is refused whole, so the last accepted text stays.
            onValueChange = { if (it.length <= 4000) viewModel.otherReason.value = it },
            enabled = viewModel.isWithinLimit(DeleteReasonViewModel.OTHER),
            placeholder = { InfoMessage(R.string.delete_account_final_feedback_hint) },
            modifier = Modifier.fillMaxWidth(),
        )
        Spacer(Modifier.height(32.dp))
        // E.g. {OTHER} with blank text gives false, while {1} gives true.
        PrimaryButton(textRes = R.string.support_submit, enabled = canSubmit && !loading.value, onClick = {
            scope.launch { DeleteAccountCoroutine(viewModel, context, userId, navController, loading).run() }
        })
    }
}

/**
 * The callback ignores the box's new value, so the tick shown always comes from the selected set.
 */
@Composable
private fun ReasonRow(label: String, checked: Boolean, onToggle: () -> Unit) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        Checkbox(checked = checked, onCheckedChange = { onToggle() })
        Text(label)
    }
}
