/*
 * Chooses which placeholder views the search screen shows from the current query and the adapter's
 * refresh load state. A blank query shows the initial hint. A refresh that is loading or has
 * failed hides the placeholders, with the spinner visible only while loading. A finished refresh
 * with no items shows the radio no-results panel with a multi-part message; otherwise every
 * placeholder is hidden.
 */
package app.connect.flow2

import android.text.method.LinkMovementMethod
import android.view.View
import androidx.paging.CombinedLoadStates
import androidx.paging.LoadState
import app.connect.flow2.SearchFragment.Companion.hideNoResults
import com.dravovex.connect.R
import utils.appendText
import utils.throttled

internal class SearchResultHandler(
    private val fragment: SearchFragment
) {

    fun handle(state: Pair<CharSequence?, CombinedLoadStates>) {
        val (query, loadStates) = state
        fragment.apply {
            if (query.isNullOrBlank()) {
                binding.initialView.visibility = View.VISIBLE
                binding.noResultsView.visibility = View.GONE
                binding.loading.visibility = View.GONE
            } else when {
                // Example: an Error refresh also lands here, hiding both the spinner and the
                // no-results panel instead of showing the empty message.
                loadStates.refresh !is LoadState.NotLoading -> {
                    hideNoResults()
                    binding.loading.visibility =
                        if (loadStates.refresh is LoadState.Loading) View.VISIBLE else View.GONE
                }

                // Reached only when refresh is NotLoading, so an empty adapter here means the
                // finished search returned no items.
                adapter.itemCount < 1 -> {
                    with(binding) {
                        initialView.visibility = View.INVISIBLE
                        noResultsView.visibility = View.VISIBLE
                        noResultsGeneric.visibility = View.GONE
                        noResultsRadio.visibility = View.VISIBLE
                        loading.visibility = View.INVISIBLE
                    }
                    val message = getString(R.string.empty_search_radios_screen_text_extended_part1)
                    // A new handler, new throttled wrappers and a freshly built message are
                    // created on every emission that reaches this branch.
                    val clicks = SearchClickHandler(
                        fragment = this
                    )
                    // Link clicks are throttled to 500 ms while the view lifecycle is active
                    val suggestClick = throttled(clicks::onClick, viewLifecycleOwner, 500L)
                    val result = message.appendText(
                        requireContext(),
                        R.string.empty_search_radios_screen_text_extended_part2_link,
                        { suggestClick(it) },
                        true
                    ).appendText(
                        requireContext(),
                        R.string.empty_search_radios_screen_text_extended_part3,
                        null,
                        false
                    )
                    val addRadioClick = throttled(clicks::onAddRadioClick, viewLifecycleOwner, 500L)
                    val text = result.appendText(
                        requireContext(),
                        R.string.empty_search_radios_screen_text_extended_part4_link,
                        { addRadioClick(it) },
                        true
                    )
                    binding.noResultsExtended.text = text
                    // Without a LinkMovementMethod, clickable spans in a TextView do not respond
                    // to taps.
                    binding.noResultsExtended.movementMethod = LinkMovementMethod()
                }

                else -> {
                    hideNoResults()
                }
            }
        }
    }
}
