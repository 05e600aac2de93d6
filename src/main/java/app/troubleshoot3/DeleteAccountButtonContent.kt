/*
 * Reusable composable lambdas for the account deletion screens: three draw the same delete-action
 * button text from one string resource, and one draws the final feedback hint as an info message.
 */
package app.troubleshoot3

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.ui.ButtonText
import app.ui.InfoMessage
import com.dravovex.connect.R

object DeleteAccountButtonContent {
    @JvmField
    val deleteActionLabel: @Composable () -> Unit = {
        ButtonText(stringResource(R.string.delete_account_action), null)
    }

    @JvmField
    val deleteActionLabelAlt: @Composable () -> Unit = {
        ButtonText(stringResource(R.string.delete_account_action), null)
    }

    @JvmField
    val feedbackHint: @Composable () -> Unit = {
        InfoMessage(textRes = R.string.delete_account_final_feedback_hint)
    }

    @JvmField
    val deleteActionLabelFinal: @Composable () -> Unit = {
        ButtonText(stringResource(R.string.delete_account_action), null)
    }
}
