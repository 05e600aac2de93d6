package qa.toggles

import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Warning
import androidx.compose.runtime.Composable

/**
 * Labels of the OFF, ON and FORCED buttons of a feature row. Six variants:
 * 0 = OFF filled, 1 = OFF outlined, 2 = ON filled, 3 = ON outlined,
 * 4 = FORCED filled (warning icon), 5 = FORCED outlined (warning icon).
 * Any kind other than 0..4 draws the outlined FORCED icon.
 */
@Composable
fun ToggleLabelContent(kind: Int) {
    // Outlined variants use the foreground at 0.9 alpha; filled ones keep the button's colour.
    val outlined = MaterialTheme.colors.onSurface.copy(alpha = 0.9f)
    when (kind) {
        0 -> Text("OFF")
        1 -> Text("OFF", color = outlined)
        2 -> Text("ON")
        3 -> Text("ON", color = outlined)
        // The icon carries "FORCED" as its description, because the FORCED variants show no text.
        4 -> Icon(Icons.Filled.Warning, "FORCED")
        else -> Icon(Icons.Filled.Warning, "FORCED", tint = outlined)
    }
}

