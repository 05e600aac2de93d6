package screens

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * The scrolling frame every troubleshooting page is drawn in: one column, padded at the sides by
 * [horizontalPadding] (24 when it is left at 0), its children centred.
 */
@Composable
fun MainTroubleshootInfoContainer(
    modifier: Modifier = Modifier,
    horizontalPadding: Float = 0f,
    content: @Composable ColumnScope.() -> Unit,
) {
    Column(
        modifier = modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .padding(horizontal = if (horizontalPadding > 0f) horizontalPadding.dp else 24.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        content = content,
    )
}
