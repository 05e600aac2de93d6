/*
 * Stateless composable pieces for the account deletion flow: a centered spinner for the
 * in-progress state, a success confirmation, and a trouble-screen body. The spinner is an
 * extension on AnimatedVisibilityScope, so it can only be invoked inside an AnimatedVisibility
 * content block. The other two extend ColumnScope and must be placed inside a Column. Each lambda
 * reads its strings, colors and drawables at composition time.
 */
package app.troubleshoot3

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.ui.InfoColumn
import app.ui.InfoMessage
import app.ui.InfoTitle
import com.dravovex.connect.R

object DeleteAccountScreenContent {
    // Full-screen progress indicator shown while the deletion is in progress.
    @JvmField
    val loadingIndicator: @Composable AnimatedVisibilityScope.() -> Unit = {
        Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            // The Box fills all available space so that the fixed 48dp spinner sits at its exact
            // center.
            CircularProgressIndicator(
                modifier = Modifier.size(48.dp),
                color = colorResource(R.color.colorPrimary)
            )
        }
    }

    // Confirmation shown after the account has been deleted.
    @JvmField
    val endContent: @Composable ColumnScope.() -> Unit = {
        InfoTitle(text = stringResource(R.string.delete_account_end_title))
        Spacer(Modifier.height(16.dp))
        Image(
            painter = painterResource(R.drawable.ic_onboard_success),
            contentDescription = null,
            modifier = Modifier.size(88.dp).align(Alignment.CenterHorizontally)
        )
        Spacer(Modifier.height(32.dp))
        InfoMessage(textRes = R.string.delete_account_end_message)
        Spacer(Modifier.height(24.dp))
    }

    /**
     * Delegates to InfoColumn with TroubleScreenLambdas.containerContent, so the visible body of
     * this screen comes from that lambda.
     */
    @JvmField
    val troubleScreenContent: @Composable ColumnScope.() -> Unit = {
        InfoColumn(content = TroubleScreenLambdas.containerContent)
    }
}
