/*
 * Stacks, from top to bottom, a 15 dp gap, a 1 dp grey divider inset 5 dp on each side, an 8 dp
 * gap and the centered caption title of the hidden section.
 */
package app.dispatch

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.dravovex.connect.R

/** Divider followed by the centered title of the hidden section. */
internal val HiddenSectionContent: @Composable () -> Unit =
    {
        Column {
            // The 15 dp gap keeps the divider clear of the content above the column.
            Spacer(modifier = Modifier.height((15).dp))
            Divider(
                modifier = Modifier.padding(horizontal = 5.dp),
                color = colorResource(R.color.darker_light_grey),
                thickness = 1.dp,
            )
            Spacer(modifier = Modifier.height((8).dp))
            // The text needs the full width so that TextAlign.Center centers the title across the
            // whole row and not just within the text's own width.
            val innerModifier = Modifier.fillMaxWidth()
            Text(
                text = stringResource(R.string.home_edit_hidden_section_title),
                modifier = innerModifier,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.caption,
            )
        }
    }
