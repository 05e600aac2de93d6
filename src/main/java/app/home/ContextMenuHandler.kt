/*
 * Turns a tap on a favorite row into one of two actions: ask the home view model for a context
 * menu for the row's section, or open the row as a shortcut. The mode is fixed when the handler is
 * built. Both public constructors take the same two arguments, only in swapped order, so the
 * argument order alone picks the mode.
 */
package app.home

import androidx.compose.ui.platform.ComposeView
import com.dravovex.streamunlimitedapi.model.allNullApiRoles
import com.dravovex.streamunlimitedapi.model.base.ApiPath
import app.compose2.asString
import rd.FavoriteRow
import app.browser.Section
import app.browser.UpnpSearchSection

class ContextMenuHandler private constructor(
    private val mode: Int,
    private val viewModel: HomeViewModel,
    private val composeView: ComposeView,
) : (FavoriteRow) -> Unit {

    // Mode 0: requests the context menu for the row's section
    constructor(
        composeView: ComposeView,
        viewModel: HomeViewModel
    ) : this(0, viewModel, composeView)

    // Mode 1: opens the row as a shortcut
    constructor(
        viewModel: HomeViewModel,
        composeView: ComposeView
    ) : this(1, viewModel, composeView)

    override fun invoke(favoriteRow: FavoriteRow) {
        when (mode) {
            0 -> {
                // The cast throws ClassCastException if the row's section is not a Section.
                val section = favoriteRow.section as Section
                // Rows for the UPnP search section get no context menu, so the tap does nothing.
                if (section.path != UpnpSearchSection.searchPath) {
                    val resource = section.resource
                    val context = composeView.context

                    // The roles are built from the section's label, resolved against the view's
                    // context, and from its path.
                    val apiRoles = allNullApiRoles(
                        resource.asString(context),
                        path = ApiPath(section.path),
                    )

                    viewModel.onContextMenuRequested(apiRoles, section.path)
                }
            }

            else -> {
                // The view's context is passed on so the view model can open the shortcut.
                val context = composeView.context
                viewModel.openShortcut(favoriteRow, context)
            }
        }
    }
}
