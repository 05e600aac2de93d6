/*
 * Two composables: a red strip of a given pixel height with a centered white delete icon, and a
 * bold sans-serif upper-cased label for buttons in a row.
 */
package app.dispatch

import androidx.annotation.StringRes
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.dravovex.connect.R
import java.util.Locale

/**
 * Rounded, full-width background of the given pixel height with a centered delete icon.
 */
@Composable
internal fun AnimatedVisibilityScope.hiddenActionContent(heightPx: Int) {
    // The red is drawn at 90% opacity, and RoundedCornerShape(16) rounds each corner by 16 percent
    // of the shorter side, so a strip 150 dp tall gets 24 dp corners.
    val backgroundModifier = Modifier
        .background(Color.Red.copy(alpha = 0.9f), RoundedCornerShape(16))
        .fillMaxWidth()
    // The height arrives in pixels and is turned into dp with the current density, so 300 px at
    // density 2.0 becomes 150 dp.
    Box(modifier = backgroundModifier.height(with(LocalDensity.current) { heightPx.toDp() })) {
        // The SrcIn tint paints every visible pixel of the icon white and keeps its transparency,
        // whatever colours the drawable has.
        Image(
            painter = painterResource(R.drawable.ic_delete),
            contentDescription = "Delete item",
            modifier = Modifier.align(Alignment.Center).size(50.dp),
            contentScale = ContentScale.Fit,
            colorFilter = ColorFilter.tint(Color.White, BlendMode.SrcIn),
        )
    }
}

/** Upper-cased button label read from a string resource. */
@Composable
internal fun RowScope.ButtonLabel(@StringRes textRes: Int) {
    // The caption style is copied with overrides, so any caption attributes not named here stay as
    // they are.
    val t = MaterialTheme.typography.caption
    // Locale.ROOT upper-cases the text the same way on every device, whatever the device locale
    // is.
    Text(
        text = stringResource(textRes).uppercase(Locale.ROOT),
        style = t.copy(
            fontSize = 16.sp,
            fontFamily = FontFamily.SansSerif,
            fontWeight = FontWeight.Bold,
        ),
    )
}
