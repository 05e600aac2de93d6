package helpers

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import com.dravovex.connect.R

/** Text styles and rows the troubleshooting guide's pages share. */
object NavHelpers {
    /** Body text in dark grey: the highlighted middle part of a page's explanation. */
    @Composable
    fun darkGreyTextStyle(): TextStyle =
        MaterialTheme.typography.body1.copy(color = colorResource(R.color.text_dark_grey))

    /** Smaller body text in grey, for notes under a page's content. */
    @Composable
    fun bodyGreyTextStyle(): TextStyle =
        MaterialTheme.typography.body2.copy(color = colorResource(R.color.text_dark_grey))

    /** An app the user can open instead: its icon, name and what it is for. */
    @Composable
    fun TroubleshootItem(@DrawableRes icon: Int, name: String, description: String, onClick: () -> Unit) {
        Row(
            Modifier.fillMaxWidth().clickable(onClick = onClick).padding(vertical = 12.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Image(painterResource(icon), null, Modifier.size(48.dp))
            Column(Modifier.padding(start = 16.dp)) {
                Text(name, style = MaterialTheme.typography.subtitle1)
                Text(description, style = bodyGreyTextStyle())
            }
        }
    }

    /** Why the app can't control the speaker, and that the apps below can. */
    @Composable
    fun UnsupportedModelText() {
        Text(stringResource(R.string.troubleshoot_unsupported_model_explanation_part1), style = MaterialTheme.typography.body1)
        Spacer(Modifier.height(16.dp))
        Text(stringResource(R.string.troubleshoot_unsupported_model_explanation_part2), style = darkGreyTextStyle())
    }
}
