/*
 * Hosts the screen for editing the home section: it inflates a layout holding a toolbar and a
 * ComposeView, sets the toolbar titles, sends navigation clicks to the activity's back dispatcher,
 * and hands the Compose body to HomeSectionContent. The view model comes from Koin with parameters
 * built by HomeActionCallback. Messages from its errorState are shown as toasts through the
 * injected Toaster. The two composable helpers show a toast or a removal dialog only when given a
 * true flag or a non-null item.
 */
package app.dispatch

import androidx.viewbinding.ViewBindings
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.dravovex.connect.R
import com.dravovex.connect.favorites.model.FavoriteItem
import com.dravovex.connect.utils.collectIn
import app.compose2.getString
import app.collections.util.AppHelpers
import app.common.Toaster
import app.media.ParcelableResource
import app.ui4.BackHandlingFragment
import app.ui.binding.ComposeContainerBinding
import app.ui.binding.ToolbarBinding
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.ParametersHolder

class EditHomeSectionFragment : BackHandlingFragment() {

    /**
     * Assigned in onCreateView and read in onViewCreated, so it must not be read before the view
     * has been created.
     */
    var binding: ComposeContainerBinding by AppHelpers.bindUntilDestroy(this)
        private set
    private val messageHost: Toaster by inject()
    /** The editor of the section the arguments name, created on its first read. */
    val viewModel: HomeViewModel by viewModel { HomeActionCallback(this, 4)() as ParametersHolder }

    /**
     * With z false nothing happens; with true the last-item message is shown as a toast.
     */
    @Composable
    fun showLastItemWarning(z: Boolean) {
        if (z) {
            Toaster.showResToast(messageHost, R.string.message_last_item)
        }
    }

    /**
     * A null item composes nothing; otherwise mode 1 of FavoriteItemContent falls to its dialog
     * branch and shows the removal dialog.
     */
    @Composable
    fun showFavoriteDialog(favoriteItem: FavoriteItem?) {
        if (favoriteItem != null) {
            FavoriteItemContent(this, favoriteItem, 1).Content()
        }
    }

    /**
     * Both children are looked up by id, and a missing one throws a NullPointerException naming
     * that resource, so the layout must contain the compose view and the toolbar.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val inflatedView = inflater.inflate(R.layout.fragment_edit_home_section, container, false)
        val composeView = ViewBindings.findChildViewById<View>(inflatedView, R.id.edit_home_section_compose) as ComposeView?
        if (composeView != null) {
            val toolbarView = ViewBindings.findChildViewById<View>(inflatedView, R.id.editHomeSectionToolbar)
            if (toolbarView != null) {
                // The root is cast to CoordinatorLayout, so the layout's root must be one.
                binding = ComposeContainerBinding(inflatedView as CoordinatorLayout, composeView, ToolbarBinding.bindParentTitle(toolbarView))
                return binding.root
            }
            throw NullPointerException("Missing required view with ID: ".plus(inflatedView.resources.getResourceName(R.id.editHomeSectionToolbar)))
        }
        throw NullPointerException("Missing required view with ID: ".plus(inflatedView.resources.getResourceName(R.id.edit_home_section_compose)))
    }

    /**
     * The small toolbar always shows the home label, while the collapsing title comes from the
     * view model's titleResource, resolved with this fragment's context.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        (binding.includedToolbar.secondView as Toolbar).setTitle(R.string.main_bottom_home)
        (binding.includedToolbar.thirdView as CollapsingToolbarLayout).setTitle(
            viewModel.titleResource.getString(requireContext())
        )
        (binding.includedToolbar.fourthView as Toolbar).setNavigationOnClickListener {
            // Going through the dispatcher lets any registered back callbacks run, just as they
            // would for the system back button.
            requireActivity().onBackPressedDispatcher.onBackPressed()
        }

        // Each message an edit posts is shown once, as a toast.
        collectIn(viewModel.errorState) { event ->
            (event?.consume() as? ParcelableResource)?.let { Toaster.showToastWithDefaults(messageHost, it.getString(requireContext())) }
        }
        binding.composeView.setContent {
            HomeSectionContent(this, 2).Content()
        }
    }
}
