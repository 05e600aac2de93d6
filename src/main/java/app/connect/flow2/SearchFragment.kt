/*
 * Builds the radio search screen. It inflates the binding, attaches a paged adapter whose clicks
 * go to SearchClickHandler, and turns edits in the search field into one shared query flow. That
 * query feeds two consumers. One runs the search and lets SearchStateCollector submit each page
 * stream to the adapter. The other pairs the query with the adapter's load states so
 * SearchResultHandler can toggle the initial, loading and no-results views. A separate flow,
 * whether search history has results, shows or hides the menu toolbar.
 */
package app.connect.flow2

import android.animation.LayoutTransition
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.dravovex.connect.R
import com.dravovex.connect.databinding.FragmentSearchInServiceBinding
import com.dravovex.connect.mediabrowser.BrowserBaseFragment
import extensions.collectWith
import extensions.fragmentViewModel
import com.dravovex.connect.utils.viewBinding
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.conflate
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.shareIn
import menus.observeAsFlow
import app.customradio.ui.CustomRadioAdapter
import radios.SearchInServiceViewModel
import sources.ServiceSource
import utils.fetchSource
import utils.textChanges

internal class SearchFragment : BrowserBaseFragment() {

    companion object {
        /**
         * Hides the initial, no-results and loading views together; SearchResultHandler uses it
         * while a refresh is not finished and when results exist.
         */
        fun SearchFragment.hideNoResults() {
            binding.initialView.visibility = View.GONE
            binding.noResultsView.visibility = View.GONE
            binding.loading.visibility = View.GONE
        }
    }

    /**
     * Assigned in onCreateView, which runs before onViewCreated and the handlers built there read
     * it.
     */
    var binding: FragmentSearchInServiceBinding by viewBinding()

    val searchManager: SearchInServiceViewModel by fragmentViewModel()

    /**
     * Created on first access without locking, which assumes single-thread access; the click
     * handler it holds keeps a reference to this fragment.
     */
    val adapter: CustomRadioAdapter by lazy(LazyThreadSafetyMode.NONE) {
        val clickHandler = SearchClickHandler(this)
        CustomRadioAdapter(clickHandler::onRadioSelected, clickHandler::onRadioMenu)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?): View? {
        binding = FragmentSearchInServiceBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.searchResult.layoutManager = LinearLayoutManager(context)
        binding.searchResult.adapter = adapter
        binding.searchResult.isVisible = true
        binding.initialView.setText(R.string.initial_radios_search_screen_text)
        // Turns on animation for CHANGING layout transitions in the toolbar wrapper, in addition
        // to children appearing and disappearing.
        binding.toolbarsWrapper.layoutTransition.enableTransitionType(LayoutTransition.CHANGING)
        binding.searchToolbar.setNavigationOnClickListener {
            requireActivity().onBackPressedDispatcher.onBackPressed()
        }
        val menuVisibilityCollector = MenuVisibilityCollector(this)
        collectWith(searchManager.hasResultsHistory.observeAsFlow()) { visible ->
            menuVisibilityCollector.emit(visible)
        }
        binding.searchInput.hint = getString(
            R.string.search_in_wildcard,
            fetchSource(ServiceSource.RADIO, requireContext())
        )
        // Each query is trimmed and repeats are dropped, then debounced: 0 ms when blank, 300 ms
        // otherwise, so clearing the field resets the views at once. Replay of 1 gives the second
        // collector below the current query, and the upstream stays active 5 s after the last
        // collector leaves.
        val searchQuery = binding.searchInput
            .textChanges()
            .map { query -> query?.trim() }
            .distinctUntilChanged()
            .debounce(SearchDebounce)
            .shareIn(viewLifecycleOwner.lifecycleScope, SharingStarted.WhileSubscribed(5000L), 1)
        val stateCollector = SearchStateCollector(this)
        // flatMapLatest cancels the search for an older query once a newer one arrives; conflate
        // lets a slow collector skip straight to the newest paging data.
        collectWith(
            searchQuery
                .flatMapLatest { query -> searchManager.search(query) }
                .conflate()
        ) { pagingData ->
            stateCollector.collect(pagingData)
        }
        val resultHandler = SearchResultHandler(this)
        // combine waits until both the query and the load states have emitted once, then re-emits
        // on any change of either, so views react to typing and to loading progress.
        collectWith(
            combine(searchQuery, adapter.loadStateFlow) { query, loadStates -> query to loadStates }
        ) { state ->
            resultHandler.handle(state)
        }
    }
}
