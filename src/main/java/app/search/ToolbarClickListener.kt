/*
 * Handles clicks on search toolbar items, with the action picked by an integer type and run
 * against the given fragment. Type 0 opens the support dialog in the fragment's container,
 * starting on suggestions. It passes the view model's current context and the search menu title
 * and shows it to subscribers. Other types pass the factory's play action to the browser screen's
 * playNext, if a screen is attached.
 */
package app.search

import android.view.View
import com.dravovex.connect.R
import app.eq.profile.PlayActionFactory
import app.collections.util.showSupportDialog
import app.support.SupportType

internal class ToolbarClickListener(
    val type: Int,
    val instance: SearchInServiceFragment,
) : (View) -> Unit {
        // Type 0 opens the suggestions dialog, any other type hands a new screen to the browser.
        override fun invoke(view: View) {
            when (type) {
                0 -> instance.run {
                    requireContext().showSupportDialog(
                        viewModel.context.value,
                        childFragmentManager,
                        R.id.fragmentContainer,
                        getString(R.string.search_menu_title),
                        showForSubscribers = true,
                        initialType = SupportType.GIVE_SUGGESTIONS
                    )
                }

                else -> instance.browserScreen?.playNext(PlayActionFactory.get())
            }
        }
    }
