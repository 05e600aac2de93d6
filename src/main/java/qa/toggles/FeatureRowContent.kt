package qa.toggles

import androidx.compose.foundation.background
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonColors
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.zIndex
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/**
 * One row of the toggle list: the feature name above its OFF, ON and FORCED buttons.
 * The row is tinted with [forcedColor] while the feature is FORCED. [index] selects from
 * [features]; a divider follows every row except the last entry of [allFeatures].
 */
@Composable
fun FeatureRowContent(
    features: List<QAFeature>,
    forcedColor: Color,
    allFeatures: List<QAFeature>,
    fragment: FeatureTogglesFragment,
    shape: ButtonColors,
    index: Int,
) {
    val feature = features[index]
    // The 8 is both the vertical padding here and the corner radius at the outer ends of the
    // button group.
    val spacing = 8.dp
    Column(
        Modifier
            .background(if (feature.state == ToggleState.FORCED) forcedColor else MaterialTheme.colors.background)
            .fillMaxWidth()
            .heightIn(min = 48.dp)
            // Clicking the row outside the buttons flips between ON and OFF (kind 0).
            .clickable(onClick = ToggleStateAction(fragment, feature, 0))
            .padding(horizontal = 16.dp, vertical = spacing)
    ) {
        Text(feature.name, style = MaterialTheme.typography.body2, color = Color.DarkGray)
        Row {
            // OFF gets the radius on its outer corners, FORCED on the other end, and ON on none.
            ToggleButton(feature.state == ToggleState.OFF, EmptyAction.FIRST, ToggleStateAction(fragment, feature, 1),
                RoundedCornerShape(spacing, 0.dp, 0.dp, spacing), shape, 0)
            ToggleButton(feature.state == ToggleState.ON, EmptyAction.SECOND, ToggleStateAction(fragment, feature, 2),
                RoundedCornerShape(0.dp), shape, 2)
            ToggleButton(feature.state == ToggleState.FORCED, EmptyAction.THIRD, ToggleStateAction(fragment, feature, 3),
                RoundedCornerShape(0.dp, spacing, spacing, 0.dp), shape, 4)
        }
    }
    if (index < allFeatures.size - 1) {
        Divider()
    }
}

/**
 * The selected state is a filled button that does nothing when clicked; the others are outlined
 * and set their state. [labelKind] is the filled label's kind of [ToggleLabelContent].
 */
@Composable
private fun ToggleButton(
    selected: Boolean,
    selectedAction: () -> Unit,
    action: () -> Unit,
    shape: RoundedCornerShape,
    colors: ButtonColors,
    labelKind: Int,
) {
    if (selected) {
        Button(selectedAction, Modifier.zIndex(1f), shape = shape, colors = colors) {
            ToggleLabelContent(labelKind)
        }
    } else {
        OutlinedButton(
            action,
            Modifier.zIndex(0f),
            shape = shape,
            border = BorderStroke(1.dp, MaterialTheme.colors.onSurface.copy(alpha = 0.75f)),
        ) {
            ToggleLabelContent(labelKind + 1)
        }
    }
}
