/*
 * Draws a confirm dialog for a section, or at index 0 only its confirm button, which runs
 * FragmentClickAction on the section.
 */
package app.dispatch

import actions.FragmentClickAction
import androidx.compose.material.AlertDialog
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import app.browser.Section
import texts.SectionText

class HomeComposableContent(
    private val fragment: HomeFragment,
    private val item: Section,
    private val index: Int
) {
    @Composable
    fun Content() {
        // Any other index nests this class at index 0 as the confirm button and HomeSectionContent
        // at index 0 as the dismiss button, and dismissing clears the media browser event.
        when (index) {
            0 -> TextButton(
                onClick = FragmentClickAction(23, fragment, item),
                content = HomeDialogButtons.confirmLabel
            )
            else -> AlertDialog(
                onDismissRequest = HomeActionCallback(fragment, 0)::clearSelection,
                confirmButton = { HomeComposableContent(fragment, item, 0).Content() },
                dismissButton = { HomeSectionContent(fragment, 0).Content() },
                text = SectionText(item, 13)
            )
        }
    }
}
