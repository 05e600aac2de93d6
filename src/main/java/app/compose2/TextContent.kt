/*
 * Composable lambda that renders a string in one of two variants chosen by id. Variant 0 draws the
 * text directly with a black style built on the theme's typography. Any other id wraps a variant-0
 * instance for the same text inside a composition-local provider. invoke only forwards to render,
 * so both variants run the same skip check before drawing.
 */
package app.compose2

import androidx.compose.foundation.layout.c_2
import androidx.compose.material.LocalTypography
import androidx.compose.material.Text
import androidx.compose.material.Typography
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerImpl
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import com.dravovex.connect.R
import compose.UploadState
import d2.s_2
import app.speaker.ui.z0_2
import kotlin.jvm.internal.Lambda
import theme.ThemeValues
import util.ViewGroupChildren
import vk.f0_2

class TextContent(val text: String, val id: Int) : Lambda<Unit>(2), (Composer, Int) -> Unit {

    fun render(composer: Composer, changed: Int) {
        // Only id 0 draws directly; every other value, for example 1 or 7, takes the else branch
        // and behaves the same.
        when (id) {
            0 -> {
                // Returns early without drawing when the change flags report no change and the
                // composer is skipping.
                if ((changed and 0xb) == 2) {
                    val composerImpl = composer as ComposerImpl
                    if (composerImpl.skipping) {
                        composerImpl.skipToGroupEnd()
                        return
                    }
                }
                val modifier = c_2.c(Modifier, 1.0f)
                val local = LocalTypography
                // The base style is read from LocalTypography, so the text follows whatever
                // typography the surrounding theme provides.
                val baseStyle = ((composer as ComposerImpl).consume(local) as Typography).b
                // Black text based on the theme style.
                val style = TextStyle.b(16777048, UploadState.colorResource(R.color.black, composer), UploadState.intToSp(20), UploadState.doubleToSp(0.05), 0L, null, baseStyle, s_2.b, FontWeight.x, null)
                val letterSpacing = UploadState.intToSp(0)
                val fontWeight = FontWeight.y
                // Text receives the modifier built above, the fixed font weight, a letter spacing
                // of 0 sp and the merged style. The trailing integers are passed through as they
                // stand.
                Text(text, modifier, 0L, 0L, null, fontWeight, null, letterSpacing, null, TextAlign(3), 0L, 0, false, 0, 0, null, style, composer, 12779568, 0, 64860)
            }
            else -> {
                if ((changed and 0xb) == 2) {
                    val composerImpl = composer as ComposerImpl
                    if (composerImpl.skipping) {
                        composerImpl.skipToGroupEnd()
                        return
                    }
                }
                // Renders the same text as variant 0 with a provided local value.
                ViewGroupChildren.compositionLocalProvider(z0_2.a.b(ThemeValues.currentValue(composer, 0)), f0_2.E(composer, 897170782, TextContent(text, 0)), composer, 48)
            }
        }
    }

    override fun invoke(composer: Composer, changed: Int) {
        render(composer, changed)
    }
}
