package app.dispatch

import androidx.viewbinding.ViewBindings
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.compose.runtime.Composer
import androidx.compose.ui.platform.ComposeView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import app.equalizer.createViewModel
import app.eq.profile.ValueSupplier
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.dravovex.connect.R
import com.dravovex.connect.favorites.model.FavoriteItem
import app.localization.LazyServiceLambda
import app.compose2.ViewExtensions
import app.collections.util.AppHelpers
import app.common.Toaster
import app.ui4.BackHandlingFragment
import app.browser.Section
import app.ui.binding.ComposeContainerBinding
import app.ui.binding.ToolbarBinding

/**
 * Edit screen for a home section. Its content is a ComposeView placed under a collapsing toolbar.
 */
class EditHomeSectionFragment : BackHandlingFragment() {

    /**
     * Assigned only in onCreateView.
     */
    var binding: ComposeContainerBinding by AppHelpers.bindUntilDestroy(this)
        private set
    /**
     * SYNCHRONIZED initialises the toaster once, even if it is first read from several threads.
     * viewModel below uses NONE, so its first read must stay on a single thread.
     */
    private val messageHost: Toaster by lazy(LazyThreadSafetyMode.SYNCHRONIZED, LazyServiceLambda(this, 14))
    val viewModel: HomeViewModel by lazy(
        LazyThreadSafetyMode.NONE,
        createViewModel(this, ValueSupplier(6, this), HomeActionCallback(this, 4), 3)
    )

    companion object {
        @JvmStatic
        fun showLastItemWarning(fragment: EditHomeSectionFragment, z: Boolean, composer: Composer, i: Int) {
            // The toast is shown on each pass through this body while z is true.
            composer.startRestartGroup(-1087720184)
            if (z) {
                Toaster.showResToast(fragment.messageHost, R.string.message_last_item)
            }
            // The restart scope re-runs this function with the same arguments, so only this group
            // recomposes when it is invalidated.
            composer.endRestartGroup()?.updateScope { composer, _ ->
                showLastItemWarning(fragment, z, composer, i)
                Unit
            }
        }

        @JvmStatic
        fun showAlertDialog(fragment: EditHomeSectionFragment, section: Section?, composer: Composer, i: Int) {
            composer.startRestartGroup(1685291365)
            // A null section means no dialog is shown. The dialog stays up for as long as a
            // section is passed.
            if (section != null) {
                ViewExtensions.DialogHost(false, vk.f0_2.E(composer, 1121002146, SyncFavoritesContinuation(fragment, section, 1)), composer, 48, 1)
            }
            composer.endRestartGroup()?.updateScope { composer, _ ->
                showAlertDialog(fragment, section, composer, i)
                Unit
            }
        }

        @JvmStatic
        fun showFavoriteDialog(fragment: EditHomeSectionFragment, favoriteItem: FavoriteItem?, composer: Composer, i: Int) {
            composer.startRestartGroup(125349729)
            // A null favorite means no dialog is shown. A non-null favorite opens the action-bar
            // variant, which is mode 1.
            if (favoriteItem != null) {
                ViewExtensions.DialogHost(false, vk.f0_2.E(composer, -438939490, FavoriteItemContent(fragment, favoriteItem, 1)), composer, 48, 1)
            }
            composer.endRestartGroup()?.updateScope { composer, _ ->
                showFavoriteDialog(fragment, favoriteItem, composer, i)
                Unit
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?): View {
        // Both the compose view and the toolbar must be in this layout. If either is missing, a
        // NullPointerException names its resource.
        val inflatedView = inflater.inflate(R.layout.fragment_edit_home_section, container, false)
        val composeView = ViewBindings.findChildViewById<View>(inflatedView, R.id.edit_home_section_compose) as ComposeView?
        if (composeView != null) {
            val toolbarView = ViewBindings.findChildViewById<View>(inflatedView, R.id.editHomeSectionToolbar)
            if (toolbarView != null) {
                binding = ComposeContainerBinding(inflatedView as CoordinatorLayout, composeView, ToolbarBinding.bindParentTitle(toolbarView))
                return binding.root
            }
            throw NullPointerException("Missing required view with ID: ".plus(inflatedView.resources.getResourceName(R.id.editHomeSectionToolbar)))
        }
        throw NullPointerException("Missing required view with ID: ".plus(inflatedView.resources.getResourceName(R.id.edit_home_section_compose)))
    }

    /**
     * Reading viewModel.title here creates the view model lazily on the main thread, which is what
     * its NONE lazy mode expects.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        (binding.includedToolbar.secondView as Toolbar).setTitle(R.string.main_bottom_home)
        (binding.includedToolbar.thirdView as CollapsingToolbarLayout).setTitle(
            ViewExtensions.resourceText(viewModel.title, requireContext())
        )
        (binding.includedToolbar.fourthView as Toolbar).setNavigationOnClickListener(
            com.google.android.material.datepicker.m_2(this, 5)
        )

        AppHelpers.collectFlow(this,
            viewModel.sectionData, null, null, null, NowPlayingLambda(this, null), 30)
        binding.composeView.setContent(
            s0.c_2(
                934524573,
                HomeSectionContent(this, 2),
                true
            )
        )
    }
}
