package app.ui

import android.app.Activity
import android.content.Context
import androidx.annotation.StringRes
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController

/** The scrolling column the information screens (account removal, troubleshooting) are laid out in. */
@Composable
fun InfoColumn(content: @Composable ColumnScope.() -> Unit) {
    Column(
        modifier = Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(horizontal = 16.dp, vertical = 24.dp),
        content = content,
    )
}

/** The heading of an information screen. */
@Composable
fun InfoTitle(text: String) {
    Text(text = text, style = MaterialTheme.typography.headlineSmall)
}

/** A paragraph of an information screen. */
@Composable
fun InfoMessage(@StringRes textRes: Int) {
    Text(text = stringResource(textRes), style = MaterialTheme.typography.bodyMedium)
}

/** A short label in a row, such as the sign-in provider's name. */
@Composable
fun InfoLabel(text: String) {
    Text(text = text, style = MaterialTheme.typography.labelLarge)
}

/** A button's text with an optional leading icon. */
@Composable
fun ButtonText(text: String, iconRes: Int?) {
    if (iconRes != null) Icon(painter = painterResource(iconRes), contentDescription = null)
    Text(text = text)
}

/** The style of the account's e-mail address. */
@Composable
fun accountTextStyle(): TextStyle = MaterialTheme.typography.bodyMedium.copy(fontSize = 14.sp)

/** Goes back one screen, or closes the activity hosting the screens when there is none. */
fun navigateBack(navController: NavController, context: Context) {
    if (!navController.popBackStack()) (context as? Activity)?.finish()
}
