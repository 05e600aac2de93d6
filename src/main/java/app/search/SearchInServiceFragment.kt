/*
 * Shows a search screen limited to one section. Typed text goes into the view model's query flow,
 * and each search result is shown in a paged list once its first page loads. A newer result
 * cancels the page load of an older one, and what passes through is debounced by 100 ms before the
 * views switch. Trigger emissions switch to the spinner. Context-dialog closes, and every resume
 * after the first, push the result flow so results refresh. The section and search spec come from
 * the arguments and are set in onViewCreated, so the view model must not be touched before then.
 */
package app.search

import android.animation.LayoutTransition
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.core.widget.addTextChangedListener
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dravovex.connect.R
import app.ui.binding.SearchBinding
import com.dravovex.connect.mediabrowser.BrowserBaseFragment
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.launch
import app.compose2.getString
import timber.log.Timber
import com.dravovex.connect.utils.bindUntilDestroy
import com.dravovex.connect.utils.collectIn as collectWhileStarted
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import app.common.ContextDialogClosedEvent
import app.collections.util.AppHelpers
import app.result2.Ok
import app.result2.onSuccess
import listeners.Listeners.register
import listeners.Listeners.unregister
import app.browser.KefSearchSpec
import app.browser.PodcastsLanding
import app.browser.RadioLanding
import app.browser.Section
import playback.source.PlaybackSource

class SearchInServiceFragment: BrowserBaseFragment() {

    /**
     * Set only in onViewCreated from the arguments; reading it before that, or after missing
     * arguments, throws.
     */
    private lateinit var service: Section
    private lateinit var kefSearchSpec: KefSearchSpec

    /**
     * Stays false through the first resume so that resume adds no refresh; each later resume
     * re-emits the result flow.
     */
    private var isResumed = false

    /**
     * Built lazily with kefSearchSpec as its parameter, so first access must come after
     * onViewCreated has set that field.
     */
    val viewModel: SearchManager by viewModel { parametersOf(kefSearchSpec) }

    private var binding: SearchBinding by bindUntilDestroy()

    /**
     * Built once per fragment, so its page loads run in the fragment's scope, which outlives each
     * view. Row clicks launch in the current view's lifecycle scope, so a pending play is
     * cancelled when the view is destroyed.
     */
    val adapter by lazy(LazyThreadSafetyMode.NONE) {
        // A row click browses to the row's path on the browser screen; a play request launches
        // loadPlaySpecs.
        SearchResultsAdapter(lifecycleScope, { row -> browserScreen?.browsePath(row, row.path!!.path) }) { playSpecs: PlaybackSource ->
            viewLifecycleOwner.lifecycleScope.launch { loadPlaySpecs(playSpecs) }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = SearchBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Received on the main thread only between onStart and onStop. It invalidates the connection's
     * entry for the action id, then nudges the result flow without suspending.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onContextDialogClosed(event: ContextDialogClosedEvent) {
        viewModel.connection?.invalidate(event.actionId)
        viewModel.resultFlow.tryEmit(Unit)
    }

    override fun onResume() {
        super.onResume()
        if (isResumed) {
            viewModel.resultFlow.tryEmit(Unit)
        } else {
            isResumed = true
        }
    }

    override fun onStart() {
        super.onStart()
        register(this)
    }

    override fun onStop() {
        super.onStop()
        unregister(this)
    }


    override fun onDestroyView() {
        // The adapter lives as long as the fragment, so it is detached from the old list before
        // the view is torn down.
        view?.findViewById<RecyclerView>(R.id.searchResult)?.adapter = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        with(requireActivity()) {
            binding.searchResult.layoutManager = LinearLayoutManager(this)
        }
        binding.searchResult.adapter = adapter

        binding.toolbarsWrapper.layoutTransition.enableTransitionType(LayoutTransition.CHANGING)
        binding.searchToolbar.setNavigationOnClickListener { browserScreen?.handleBackPressed() }

        // Both arguments are required; if either is missing, nothing is wired and the screen goes
        // back.
        val bundleService: Section? = arguments?.getParcelable("Service_to_search_in")
        val bundleServiceSearch: KefSearchSpec? =
            arguments?.getParcelable("Service_path_search_in")

        if (bundleService != null && bundleServiceSearch != null) {
            this.service = bundleService
            this.kefSearchSpec = bundleServiceSearch

            val  serviceName = getString(R.string.search_in_wildcard, service.title.getString(requireContext()))

            binding.searchInput.hint = serviceName

            // Collects in the view's lifecycle scope, so the pipeline stops when the view is
            // destroyed.
            viewLifecycleOwner.lifecycleScope.launch {
                viewModel.searchResults
                    .transformLatest {
                        // Records whether a result was passed on, so the no-results view is shown
                        // only when none was.
                        var shown = false
                        it?.second?.onSuccess { resumable ->
                            // Errors show the no-results view
                            if (resumable != null && resumable.loadPage(0, SearchResultsAdapter.PAGE_SIZE - 1) is Ok) {
                                emit(resumable)
                                shown = true
                            }
                        }
                        // Only a typed query ends in no results; the null query of a fresh screen
                        // (runSearch gives it Ok(null)) keeps the initial text.
                        if (it?.first != null && !shown) {
                            // Shown right away, without the debounce, because nothing was emitted
                            // for the collector below.
                            binding.loading.isVisible = false
                            binding.searchResult.isVisible = false
                            binding.noResultsView.isVisible = true
                        }
                    }
                    .debounce(100)
                    .collect { result ->
                        result.rows.values.map { it.first }.let { data ->
                            binding.initialView.isVisible = false
                            binding.loading.isVisible = false
                            // An empty row set shows the no-results view instead of the list, and
                            // the adapter is left unchanged.
                            binding.searchResult.isVisible = data.isNotEmpty()
                            binding.noResultsView.isVisible = data.isEmpty()
                            if (data.isNotEmpty()) {
                                adapter.load(result)
                            }
                        }
                    }
            }


            // Collected only while started; each trigger switches to the spinner until the
            // collector above swaps views.
            viewModel.triggerFlow.collectWhileStarted(this) {
                binding.initialView.isVisible = false
                binding.noResultsView.isVisible = false
                binding.loading.isVisible = true
            }

            // The menu toolbar and its play-queue item are shown only while the firmware flow
            // holds a non-null value.
            AppHelpers.toFlowOf(viewModel.connectionManager.firmwareFlow.map { it != null }).collectWhileStarted(this) {
                binding.menuToolbar.isVisible = it
                AppHelpers.addPlayQueueMenuItem(binding.menuToolbar.menu, it, childFragmentManager)
            }

            binding.searchInput.addTextChangedListener {
                // Every edit, including clearing the field, becomes the new query value.
                viewModel.queryFlow.value = it?.toString()
            }
        } else {
            Timber.e("No service provided for ServiceRootFragment")
            browserScreen?.handleBackPressed()
            // Returning here matters because service was never set, and the branch below would
            // throw on reading it.
            return
        }

        // Radio and podcasts sections get their own starting text; any other section gets the
        // generic one.
        val initialTextId = when (service) {
            RadioLanding.RADIO -> R.string.initial_radios_search_screen_text
            PodcastsLanding.PODCASTS -> R.string.initial_podcasts_search_screen_text
            else -> R.string.initial_search_screen_text
        }
        binding.initialView.setText(initialTextId)
    }

    companion object {
        /**
         * Puts the screen back to its starting look, with only the initial text visible.
         */
        private fun showInitialState(binding: SearchBinding) {
            binding.initialView.isVisible = true
            binding.searchResult.isVisible = false
            binding.noResultsView.isVisible = false
            binding.loading.isVisible = false
        }
    }
}
