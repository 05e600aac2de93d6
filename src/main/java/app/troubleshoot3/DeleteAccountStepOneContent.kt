package app.troubleshoot3

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material3.Icon
import androidx.compose.material3.Text as Material3Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import deleteaccount.DeleteAccountViewModel
import app.profile.StyleEnum
import app.profile.UserProfile
import app.ui.InfoLabel
import app.ui.InfoMessage
import app.ui.InfoTitle
import app.compose2.ViewExtensions.Companion.PrimaryButton
import app.compose2.ViewExtensions.Companion.SecondaryButton
import app.ui.accountTextStyle
import app.ui.navigateBack
import com.dravovex.connect.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * This builds the first delete step: account summary, warning, confirm and cancel. The confirm
 * button's enabled state and the shown account come from the passed states.
 */
class DeleteAccountStepOneContent(
    private val navController: NavHostController,
    private val context: Context,
    private val accountState: MutableState<UserProfile?>,
    private val confirmEnabledState: MutableState<Boolean>,
    private val coroutineScope: CoroutineScope,
    private val repository: DeleteAccountViewModel
) {
    val content: @Composable ColumnScope.() -> Unit = {
        InfoTitle(text = stringResource(R.string.delete_account_step1_title))
        Spacer(Modifier.height(32.dp))
        if (accountState.value == null && confirmEnabledState.value) {
            navigateBack(navController, context)
        } else {
            // Shows how the user signed in, followed by the account name.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(colorResource(R.color.window_background), RoundedCornerShape(12.dp))
                    .defaultMinSize(minHeight = 52.dp)
                    .padding(horizontal = 16.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Null is grouped with EMAIL, so a missing account still gets the email label.
                // Other login types draw no icon or label, only the email text.
                when (accountState.value?.findProvider()) {
                    StyleEnum.FACEBOOK -> {
                        Icon(
                            painter = painterResource(R.drawable.ic_logo_facebook_48),
                            contentDescription = null,
                            modifier = Modifier.size(40.dp),
                            tint = Color.Unspecified
                        )
                        Spacer(Modifier.width(10.dp))
                        InfoLabel(text = stringResource(R.string.facebook))
                    }
                    StyleEnum.GOOGLE -> {
                        Icon(
                            painter = painterResource(R.drawable.ic_logo_google_48),
                            contentDescription = null,
                            modifier = Modifier.size(40.dp),
                            tint = Color.Unspecified
                        )
                        Spacer(Modifier.width(10.dp))
                        InfoLabel(text = stringResource(R.string.google))
                    }
                    StyleEnum.EMAIL, null -> {
                        InfoLabel(text = stringResource(R.string.email))
                    }
                    else -> {
                    }
                }
                // The spacer and email text follow every branch. The email falls back to an empty
                // string when there is no account.
                Spacer(Modifier.width(6.dp))
                // Weight 1 takes the remaining width, and end alignment pushes the address to the
                // right edge after the login label.
                Text(
                    text = accountState.value?.email ?: "",
                    modifier = Modifier.weight(1.0f),
                    textAlign = TextAlign.End,
                    style = accountTextStyle()
                )
            }
        }
        Spacer(Modifier.height(32.dp))
        InfoMessage(textRes = R.string.delete_account_step1_message)
        Spacer(Modifier.height(16.dp))
        Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
            Icon(
                painter = painterResource(R.drawable.ic_warning_filled_red_circle_exclamation),
                contentDescription = null,
                tint = Color.Unspecified
            )
            Spacer(Modifier.width(8.dp))
            // The explicit color argument takes precedence over the color set in the style, so the
            // warning colour wins over dark grey.
            Material3Text(
                text = stringResource(R.string.delete_account_warning),
                color = colorResource(R.color.text_warning),
                style = MaterialTheme.typography.caption.copy(
                    color = colorResource(R.color.text_dark_grey),
                    fontSize = 13.sp,
                    fontFamily = FontFamily.Default,
                    letterSpacing = 0.1.sp
                )
            )
        }
        Spacer(Modifier.height(32.dp))
        PrimaryButton(
            textRes = R.string.delete_account_step1_confirm_action,
            enabled = confirmEnabledState.value,
            onClick = {
                coroutineScope.launch {
                    // Each click creates a new submit action and runs it in the supplied scope.
                    // The request lasts only as long as that scope stays active.
                    DeleteAccountSubmitAction(repository, navController, context)()
                }
            }
        )
        Spacer(Modifier.height(16.dp))
        SecondaryButton(
            textRes = R.string.cancel_label,
            onClick = { navigateBack(navController, context) }
        )
        Spacer(Modifier.height(24.dp))
    }
}
