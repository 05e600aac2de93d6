package helpers

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.dravovex.connect.R
import ui.secondaryTextStyle

/** Lines one under another, each after a bullet, wrapped lines keeping clear of it. */
@Composable
fun BulletList(modifier: Modifier = Modifier, items: List<String>) {
    Column(modifier) {
        items.forEach { item ->
            Row(Modifier.padding(vertical = 4.dp)) {
                Text("\u2022", Modifier.padding(end = 8.dp), style = secondaryTextStyle())
                Text(item, style = secondaryTextStyle())
            }
        }
    }
}

/** The firmware troubleshooting page's opening paragraph, which leads into its bullets. */
@Composable
fun FirmwareDescription() {
    Text(stringResource(R.string.troubleshoot_firmware_description_part1), style = secondaryTextStyle())
}
