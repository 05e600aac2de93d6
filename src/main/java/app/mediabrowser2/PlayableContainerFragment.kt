/*
 * Fragment for a playable container screen: it reads `PlayableMeta` from its arguments, gets a
 * `BrowseViewModel` keyed by that path and title, and feeds a `PlayableAdapter`. `onViewCreated`
 * sets up the toolbar, adds menu entries from `observeRows`, marks the header as loading, and then
 * applies each `ScreenState` from the view model's `errors` flow. A Content state updates the
 * header and the items. Close, Empty and Redirect states navigate away. Between `onStart` and
 * `onStop` the fragment is registered with `Listeners`, which delivers `ContextDialogClosedEvent`
 * to invalidate one cached row and reload.
 */
package app.mediabrowser2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import app.browse.BrowseViewModel
import app.browse.BrowserRowCallback
import app.browser.DirectoryContextMenu
import browser.FragmentContextMenu
import browser.RemoveMenuItem
import app.browser.SearchMenu
import app.ui3.CallbackAdapter
import com.dravovex.connect.R
import com.dravovex.connect.databinding.FragmentPlayableContainerBinding
import com.dravovex.connect.mediabrowser.BrowserBaseFragment
import app.common.ContextDialogClosedEvent
import app.common.Toaster
import listeners.Listeners
import kotlinx.coroutines.flow.debounce
import com.dravovex.connect.utils.bindUntilDestroy
import com.dravovex.connect.utils.collectIn
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import playqueue.addPlayQueueMenuItem
import playqueue.toFlowOf
import ui.screen.Close
import ui.screen.Content
import ui.screen.Empty
import ui.screen.Redirect
import screen.ScreenState
import browse.ServiceRootFragment

class PlayableContainerFragment : BrowserBaseFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?): View {
        binding = FragmentPlayableContainerBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Resolved lazily on first use; throws if the argument is missing or not a `PlayableMeta`.
     */
    private val playlistMeta: PlayableMeta by lazy {
        arguments?.getParcelable<PlayableMeta>(PLAYABLE_META_ARG) ?: throw IllegalStateException("Playlist has wrong")
    }

    /**
     * The view model receives the container path and title as parameters.
     */
    private val playlistViewModel: BrowseViewModel by viewModel { parametersOf(playlistMeta.path, playlistMeta.title) }

    private val messageHandler: Toaster by inject()

    private var binding: FragmentPlayableContainerBinding by bindUntilDestroy()

    /**
     * Assigned in `onViewCreated`. The event handler can use it safely from an ordering standpoint
     * because registration happens in `onStart`, which runs after the view is created.
     */
    private lateinit var mediaAdapter: PlayableAdapter

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onContextDialogClosed(event: ContextDialogClosedEvent) {
        val id = event.actionId

        // Records the affected row id, drops its cached state, and empties the adapter so the
        // screen shows the header and one loading row until new content arrives.
        playlistViewModel.pendingRow.value = id

        // drop the cached row so its state is reloaded
        playlistViewModel.scope.provider.current.value?.cache?.invalidate(id)
        mediaAdapter.itemsModel = null
        mediaAdapter.notifyDataSetChanged()
        playlistViewModel.selectedRow.value = Unit
    }

    /**
     * The first `onResume` only sets this flag. Later resumes, such as returning from another
     * screen, refresh the data and re-signal `selectedRow`.
     */
    private var hasResumed = false

    override fun onResume() {
        super.onResume()
        if (hasResumed) {
            playlistViewModel.refresh()
            playlistViewModel.selectedRow.value = Unit
        } else {
            hasResumed = true
        }
    }

    override fun onStart() {
        super.onStart()
        // Event delivery is limited to the started state, so `onContextDialogClosed` runs only
        // between `onStart` and `onStop`.
        Listeners.register(this)
    }

    override fun onStop() {
        super.onStop()
        Listeners.unregister(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val rootFragment = parentFragment as? ServiceRootFragment
        val parentTitle = rootFragment?.parentTitle
        binding.playlistToolbarParent.title = parentTitle
        binding.playlistToolbarParent.setNavigationOnClickListener {
            findNavController().navigateUp()
        }

        val layoutManager = LinearLayoutManager(view.context)
        binding.fullContainerTracks.layoutManager = layoutManager

        // Each value from the view model's scope adds a play queue item to the toolbar menu.
        playlistViewModel.scope.toFlowOf().collectIn(this@PlayableContainerFragment) {
            addPlayQueueMenuItem(binding.playlistToolbarParent.menu, it, childFragmentManager)
        }

        binding.fullContainerTracks.addItemDecoration(PlaylistItemDivider(requireContext()))

        val browserRowCallback = BrowserRowCallback(this, 2)
        mediaAdapter = PlayableAdapter(playlistMeta, browserRowCallback)
        binding.fullContainerTracks.adapter = mediaAdapter

        val menu = binding.playlistToolbarParent.menu
        // Each emitted list edits the toolbar menu in place. `SearchMenu` requires the parent
        // fragment to be a `ServiceRootFragment`.
        playlistViewModel.observeRows(rootFragment).collectIn(this@PlayableContainerFragment) { list ->
            list.forEach {
                when (it) {
                    is DirectoryContextMenu -> it.addMenuItem(menu, requireContext(), CallbackAdapter(this@PlayableContainerFragment, 20))
                    is FragmentContextMenu -> it.addMenu(menu, childFragmentManager)
                    is SearchMenu -> it.addSearchMenu(menu, rootFragment!!, playlistMeta.path)
                    is RemoveMenuItem -> menu.removeItem(it.itemId)
                }
            }
        }

        val headerState = mediaAdapter.headerState
        // Marks the header as loading before the first state arrives, which disables Play and
        // Shuffle. Position 0 is redrawn only if the flag actually changed.
        if (!headerState.isLoading) {
            headerState.isLoading = true
            mediaAdapter.notifyItemChanged(0)
        }

        // States are debounced by 100 ms and handled only while the fragment is resumed. Every
        // state first ends the header's loading mode.
        playlistViewModel.errors.debounce(100).collectIn(this@PlayableContainerFragment, Lifecycle.State.RESUMED) { screenState: ScreenState ->
            val header = mediaAdapter.headerState
            if (header.isLoading) {
                header.isLoading = false
                mediaAdapter.notifyItemChanged(0)
            }
            when (screenState) {
                is Close -> {
                    val message = screenState.message(requireContext())
                    messageHandler.showToast(message)
                    getBrowserScreen()?.handleBackPressed()
                }
                is Empty -> {
                    getBrowserScreen()?.handleBackPressed()
                }
                is Redirect -> getBrowserScreen()?.redirect(screenState.error.id, playlistMeta.path)
                is Content -> {
                    val screenContent = screenState.screenContent
                    val title = screenContent.containerRoles.title ?: getString(R.string.empty_value_placeholder) // fallback title
                    (parentFragment as? ServiceRootFragment)?.updateTitle(playlistMeta.path, title)

                    val icon = screenContent.containerRoles.icon
                    // A null total leaves the header without a count line; otherwise the plural
                    // string is chosen by the total.
                    val itemsCountText = screenContent.total?.let {
                        resources.getQuantityString(R.plurals.container_tracks_count, it, it)
                    }
                    // The header is replaced with a fresh state rather than mutated, then the
                    // items model is replaced with a copy filtered through the row callback.
                    val state = ContainerHeaderState(icon, title, itemsCountText)
                    mediaAdapter.headerState = state
                    mediaAdapter.notifyItemChanged(0)
                    mediaAdapter.itemsModel = screenContent.withFilter(browserRowCallback)
                    mediaAdapter.notifyDataSetChanged()
                }
            }
        }

        // Any item update rebinds the whole list, including the header, so the playable-row search
        // runs again.
        playlistViewModel.itemUpdates.collectIn(this@PlayableContainerFragment) {
            mediaAdapter.notifyDataSetChanged()
        }
    }

    companion object {
        /**
         * Argument key under which the caller must put the `PlayableMeta` parcelable.
         */
        const val PLAYABLE_META_ARG = "PLAYABLE_META_ARG"
    }
}
