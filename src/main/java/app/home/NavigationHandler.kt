/*
 * Reads a one-time navigation event from the home state and sends it by type to the parent
 * HomeCanvasFragment or to a dialog. Event types that are not listed are ignored.
 */
package app.home

import browse.BrowseTarget
import com.dravovex.connect.mediabrowser.ContextMenuDialogFragment
import app.favorites.RemoveFavoriteDialog
import logging.Logger
import model.ContextMenuNavigation
import model.HomeNavigationState
import model.HomeSectionType
import model.NewsNavigation
import model.RemoveFavoriteNavigation

class NavigationHandler(private val fragment: HomeFragment) {

    suspend operator fun invoke(state: HomeNavigationState) {
        // A null result skips all handling, so a state whose event was already taken does nothing.
        val nav = state.navigation.getContentIfNotHandled()
        Logger.log("vali navi $nav")
        if (nav != null) {
            // This is null when the parent is not a HomeCanvasFragment. The branches that use it
            // then do nothing, but the dialog branches still show.
            val parent = fragment.parentFragment as? HomeCanvasFragment
            when (nav) {
                is BrowseTarget -> {
                    parent?.handleSubMenu(nav.item())
                }
                is HomeSectionType -> {
                    parent?.showSectionEdit(nav)
                }
                is ContextMenuNavigation -> {
                    // newInstance may return null, in which case no menu is shown. nav.path also
                    // serves as the fragment tag.
                    ContextMenuDialogFragment.newInstance(
                        null,
                        nav.roles,
                        nav.path
                    )?.show(fragment.parentFragmentManager, nav.path)
                }
                is NewsNavigation -> {
                    parent?.handleNewsClick(nav)
                }
                is RemoveFavoriteNavigation -> {
                    RemoveFavoriteDialog.show(
                        fragment.parentFragmentManager,
                        nav.favorite
                    )
                }
                else -> Unit
            }
        }
    }
}
