/*
 * Sends search screen actions back into the owning SearchFragment. A picked radio plays through
 * its view model, and a radio's menu opens an item dialog. The two link handlers open the play
 * queue in suggestion mode or the custom radio screen.
 */
package app.connect.flow2

import android.view.View
import com.dravovex.connect.R
import com.dravovex.connect.mediabrowser.ItemMenuDialog
import com.dravovex.connect.mediabrowser.customradio.model.CustomRadio
import extensions.showPlayQueue
import radios.CustomRadioFragment
import search.SearchMode

internal class SearchClickHandler(private val fragment: SearchFragment) {

    fun onRadioSelected(radio: CustomRadio) {
        fragment.searchManager.playRadio(fragment.navigator, radio)
    }

    fun onRadioMenu(radio: CustomRadio) {
        val roles = fragment.searchManager.rolesFor(radio)
        // If newInstance returns null, no dialog is shown; the radio URL also serves as the
        // dialog's fragment tag.
        ItemMenuDialog
            .newInstance(null, roles, radio.url)
            ?.show(fragment.childFragmentManager, radio.url)
    }

    fun onClick(view: View) {
        with(fragment) {
            showPlayQueue(
                context = requireContext(),
                profile = searchManager.profiles.account,
                fragmentManager = childFragmentManager,
                containerId = R.id.fragmentContainer,
                fragmentTitle = getString(R.string.search_menu_title),
                showControls = true,
                mode = SearchMode.GIVE_SUGGESTIONS
            )
        }
    }

    fun onAddRadioClick(view: View) {
        // navigator is nullable, so nothing opens while it is absent.
        fragment.navigator?.open(CustomRadioFragment.newInstance())
    }
}
