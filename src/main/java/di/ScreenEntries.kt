/*
 * Adds the troubleshooting destinations to a NavHost graph; the caller invokes main with its
 * controller inside NavHost. Each model is a nested graph, so navigating to its route shows its
 * startDestination first. Route strings differ between models, as in the LS60 and LSXII prefixes,
 * because navigate finds a destination by its route across the whole graph. Most pages go through
 * page, which wraps them in ConnectTheme.showContent, while root and LSXIIroot are registered
 * without it.
 */
package di

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import androidx.navigation.compose.navigation
import app.crashreport.ConnectTheme
import app.troubleshoot2.troubleshootScreen
import troubleshoot2.TroubleshootContent as TroubleshootRoot
import app.troubleshoot3.TroubleshootContent as ModelPages
import lorderen.TroubleshootContent

/** The pages of the app's Compose screens, as their activities attach them. */
object ScreenEntries {
    /**
     * The troubleshooting guide: the model list ("root"), the unsupported-model page, and one
     * graph per model, reached by the model's destination, with its LED state list first.
     */
    val main: NavGraphBuilder.(NavHostController) -> Unit = { nav ->
        composable("root") { TroubleshootRoot.TroubleshootScreen(nav) }
        page(nav, "unsupportedModel") { TroubleshootContent(nav, 23).render(this) }
        navigation(startDestination = "ls50root", route = "troubleshootModel4025") {
            page(nav, "ls50root") { ModelPages(nav, 9).Content() }
            page(nav, "openAlternatingWhiteAndAmber") { ModelPages(nav, 3).Content() }
            page(nav, "openSolidWhite") { ModelPages(nav, 13).Content() }
            page(nav, "openPulsingWhite") { ModelPages(nav, 11).Content() }
            page(nav, "openFlashingAmber") { ModelPages(nav, 7).Content() }
            page(nav, "openFactoryReset") { ModelPages(nav, 5).Content() }
            page(nav, "openOff") { ModelPages(nav, 15).Content() }
        }
        navigation(startDestination = "LS60root", route = "troubleshootModel4017") {
            page(nav, "LS60root") { ModelPages(nav, 17).Content() }
            page(nav, "LS60openAlternatingWhiteAndAmber") { ModelPages(nav, 19).Content() }
            // Two LS60 pages use lorderen's TroubleshootContent, drawn into the page's
            // ColumnScope, in place of ModelPages.
            page(nav, "LS60openSolidWhite") { TroubleshootContent(nav, 3).render(this) }
            page(nav, "LS60openPulsingWhite") { ModelPages(nav, 29).Content() }
            page(nav, "LS60openSolidAmber") { TroubleshootContent(nav, 1).render(this) }
            page(nav, "LS60openPulsingAmber") { ModelPages(nav, 27).Content() }
            page(nav, "LS60openFlashingAmber") { ModelPages(nav, 23).Content() }
            page(nav, "Ls60FactoryReset") { ModelPages(nav, 21).Content() }
            page(nav, "Ls60openOff") { ModelPages(nav, 25).Content() }
        }
        navigation(startDestination = "LSXIIroot", route = "troubleshootModel4041") {
            // Registered without page, so this screen gets no ConnectTheme.showContent wrapper and
            // receives only the controller.
            composable("LSXIIroot") { troubleshootScreen(nav) }
            page(nav, "LSXIIopenAlternatingWhiteAndAmber") { TroubleshootContent(nav, 7).render(this) }
            page(nav, "LSXIIopenSolidWhite") { TroubleshootContent(nav, 21).render(this) }
            page(nav, "LSXIIopenPulsingWhite") { TroubleshootContent(nav, 17).render(this) }
            page(nav, "LSXIIopenSolidAmber") { TroubleshootContent(nav, 19).render(this) }
            page(nav, "LSXIIopenPulsingAmber") { TroubleshootContent(nav, 15).render(this) }
            page(nav, "LSXIIopenFlashingAmber") { TroubleshootContent(nav, 11).render(this) }
            page(nav, "LsxiiFactoryReset") { TroubleshootContent(nav, 9).render(this) }
            page(nav, "LsxiiopenOff") { TroubleshootContent(nav, 13).render(this) }
        }
    }

    /**
     * The ColumnScope receiver of content is supplied by ConnectTheme.showContent, which is what
     * lets render(this) pass it on.
     */
    private fun NavGraphBuilder.page(nav: NavController, route: String, content: @Composable ColumnScope.() -> Unit) =
        composable(route) { ConnectTheme.showContent(nav, content) }
}
