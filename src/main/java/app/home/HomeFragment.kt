/*
 * Shows the home list. It inflates the layout, wires the toolbar's edit action and back handling
 * to the view model, and feeds the adapter from the view model's state flows through collectIn.
 * One-shot events are ignored when consume() returns null. Navigation and section edits go to the
 * parent fragment, which must be a HomeCanvasFragment or the cast throws. The remove-favorite
 * dialog reports back through a fragment result that carries the path to remove.
 */
package app.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.google.android.material.appbar.MaterialToolbar
import com.dravovex.connect.R
import kotlinx.coroutines.flow.combine
import com.dravovex.connect.utils.bindUntilDestroy
import com.dravovex.connect.utils.collectIn
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.ui4.BackHandlingFragment
import app.ui.binding.FragmentHomeBinding
import app.favorites.RemoveFavoriteDialog

class HomeFragment : BackHandlingFragment() {
    /**
     * Built with this fragment and handed to the adapter as its favorites callback.
     */
    private val favoritesCallback = BrowserScreen(this)
    private val homeViewModel: HomeViewModel by viewModel()

    var binding: FragmentHomeBinding by bindUntilDestroy()

    /**
     * Enabled only in edit mode, so back leaves edit mode first and otherwise goes to the activity.
     */
    private val onBackPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            homeViewModel.onBackPressed()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentHomeBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Registered against the view lifecycle, so the dispatcher drops it when the view is
        // destroyed and it is added again for the next view.
        activity?.onBackPressedDispatcher?.addCallback(viewLifecycleOwner, onBackPressedCallback)
        (binding.homeToolbar.collapsingToolbar as CollapsingToolbarLayout).title =
            getString(R.string.main_bottom_home)
        (binding.homeToolbar.toolbar as MaterialToolbar).inflateMenu(R.menu.home_screen)
        (binding.homeToolbar.toolbar as MaterialToolbar).setOnMenuItemClickListener { item ->
            when (item.itemId) {
                R.id.edit_favorite -> {
                    homeViewModel.switchEditMode()
                    true
                }

                else -> false
            }
        }
        // The edit action stays visible while editing even if the list empties, so edit mode can
        // still be left from the toolbar; outside edit mode it shows only when there are items.
        collectIn(
            combine(homeViewModel.isEditMode, homeViewModel.homeItems()) { isEditMode, items ->
                isEditMode to items.isNotEmpty()
            }
        ) { (isEditMode, hasItems) ->
            (binding.homeToolbar.toolbar as MaterialToolbar).menu
                .findItem(R.id.edit_favorite)?.isVisible = isEditMode || hasItems
        }

        val homeAdapter = HomeAdapter(homeViewModel, favoritesCallback)
        // Initialised before it is attached and before any state is pushed into it.
        homeAdapter.initialize()

        binding.homeContentRv.apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = homeAdapter
        }

        collectIn(homeViewModel.shortcutsState) { homeAdapter.setShortcuts(it) }
        collectIn(homeViewModel.favoritesState) { homeAdapter.setFavorites(it) }
        collectIn(homeViewModel.servicesState) { homeAdapter.setServices(it) }
        collectIn(homeViewModel.mediaServersState) { homeAdapter.setMediaServers(it) }

        collectIn(homeViewModel.isEditMode) {
            // Back is intercepted only while editing and visible; if edit mode turns on while the
            // fragment is hidden, the callback stays off until onHiddenChanged(false).
            onBackPressedCallback.isEnabled = it && !isHidden
            homeAdapter.setEditMode(it)
        }

        // The full list is submitted again on every emission of homeItems().
        collectIn(homeViewModel.homeItems()) { homeAdapter.submitList(it) }

        collectIn(homeViewModel.navigationEvents) { event ->
            val destination = event.consume() ?: return@collectIn
            (parentFragment as HomeCanvasFragment).openBrowser(destination)
        }

        collectIn(homeViewModel.editSectionEvents) { event ->
            val section = event.consume() ?: return@collectIn
            (parentFragment as HomeCanvasFragment).editSection(section)
        }

        collectIn(homeViewModel.invalidFavoriteEvents) { event ->
            val favorite = event.consume() ?: return@collectIn
            // Shown with the invalid favorite; its answer arrives through the listener registered
            // below.
            RemoveFavoriteDialog.show(parentFragmentManager, favorite)
        }
        // The !! throws if the dialog result has no path string.
        parentFragmentManager.setFragmentResultListener(RemoveFavoriteDialog.REQUEST, viewLifecycleOwner) { _, result ->
            homeViewModel.removeSpeakerFavorite(result.getString("path")!!)
        }
    }

    /** While a screen opened over the list shows, back closes it first. */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Uses the same rule as the edit-mode collector, so both paths leave the callback in the
        // same state.
        onBackPressedCallback.isEnabled = !hidden && homeViewModel.isEditMode.value
    }

    companion object
}
