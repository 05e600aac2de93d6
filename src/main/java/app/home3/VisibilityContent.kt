/*
 * Holds a composable block that runs inside an AnimatedVisibilityScope and exposes two shared
 * instances to pass as AnimatedVisibility content. standbyMessage shows a centered standby text on
 * a rounded, tinted card that spans the full width. soundOfLife shows the banner at a fixed height
 * from a dimension resource, drawn on the window background color. Both read string, color and
 * dimension resources during composition, so they follow the current configuration.
 */
package app.home3

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.helpers2.SoundOfLifeBanner
import com.dravovex.connect.R

class VisibilityContent(
    val render: @Composable AnimatedVisibilityScope.() -> Unit
) {
    companion object {
        /**
         * Modifier order matters here: the first padding sets the margin outside the card, the
         * background fills what is left with rounded corners, and the second padding insets the
         * text from the card's edges. Swapping the paddings would move the margin inside the card.
         */
        val standbyMessage = VisibilityContent {
            Text(
                text = stringResource(R.string.home_remote_standby_message),
                modifier = Modifier
                    .fillMaxWidth(1f)
                    .padding(start = 10.dp, top = 8.dp, end = 10.dp)
                    .background(colorResource(R.color.zumthor), RoundedCornerShape(8.dp))
                    .padding(horizontal = 5.dp, vertical = 8.dp),
                textAlign = TextAlign.Center,
                style = TextStyle(
                    color = colorResource(R.color.bright_blue),
                    fontSize = 13.sp,
                    fontWeight = FontWeight.Medium,
                    fontStyle = FontStyle.Normal,
                    fontFamily = FontFamily.SansSerif,
                    letterSpacing = 0.1.sp,
                ),
            )
        }
        /**
         * The background comes after the height in the chain, so it fills exactly the fixed-height
         * area behind the banner.
         */
        val soundOfLife = VisibilityContent {
            SoundOfLifeBanner(
                Modifier
                    .height(dimensionResource(R.dimen.soundOfLifeHeight))
                    .background(colorResource(R.color.window_background), RectangleShape)
            )
        }
    }
}
