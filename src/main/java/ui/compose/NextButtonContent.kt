/*
 * Composable lambda that renders the fixed text "Next".
 */
package ui.compose

import androidx.compose.material.Text
import androidx.compose.runtime.Composable

val NextButtonContent: @Composable () -> Unit = {
    Text(text = "Next")
}
