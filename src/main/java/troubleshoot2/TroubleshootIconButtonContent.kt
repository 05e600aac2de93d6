/*
 * Draws a button's inside in one of two looks picked by kind: kind 0, the one TroubleshootButton
 * passes, gives the question icon and upper-cased text; any other kind gives the plain label
 * underlined by a thin divider.
 */
package troubleshoot2

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.dravovex.connect.R

@Composable
fun TroubleshootIconButtonContent(text: String, kind: Int) {
    when (kind) {
        0 -> {
            // Question icon followed by the upper-cased label
            Icon(painterResource(R.drawable.ic_question), "")
            // Upper-casing happens here, so callers pass the text as written; the 8 dp start
            // padding keeps it clear of the icon.
            Text(text.uppercase(), Modifier.padding(start = 8.dp), style = MaterialTheme.typography.body1)
        }
        else -> {
            // Column holding the label, a spacer and a divider
            Column {
                // Body1 is copied with a fixed 13 sp size, medium weight, default font and text
                // black colour, overriding the theme's body1 size.
                Text(
                    text,
                    style = MaterialTheme.typography.body1.copy(
                        color = colorResource(R.color.text_black), fontSize = 13.sp,
                        fontFamily = FontFamily.Default, fontWeight = FontWeight.Medium,
                    ),
                )
                Spacer(Modifier.height(4.dp))
                Divider(thickness = 1.dp, color = colorResource(R.color.black))
            }
        }
    }
}
