/*
 * Hosts the home tab. Its child fragment manager keeps HomeFragment in the content holder and
 * stacks the section editor or the music browser over it, hiding the home list and adding each to
 * the back stack. A back callback built on that manager is enabled only while the tab is resumed
 * and the stack is non-empty. Session state and edit mode from the view model decide whether the
 * content fragment is shown or the stacked fragments are removed.
 */
package app.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.commit
import app.dispatch.EditHomeSectionFragment
import androidx.fragment.app.commitNow
import app.browser2.BackPressHandler
import app.eq.profile.ContentFragmentFactory
import app.ui4.BackHandlingFragment
import com.dravovex.connect.utils.collectIn as observeFlow
import com.google.android.material.transition.MaterialFadeThrough
import com.dravovex.connect.R
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.scan
import org.koin.androidx.viewmodel.ext.android.viewModel

class HomeCanvasFragment : BackHandlingFragment() {

    private val viewModel: HomeViewModel by viewModel()

    private val backPressCallback by lazy { BackPressHandler(childFragmentManager) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enterTransition = MaterialFadeThrough()
        // Back closes what the home opened over its list before it reaches the main screen.
        requireActivity().onBackPressedDispatcher.addCallback(this, backPressCallback)
        // Runs on every child back stack change and enables the callback only while the tab is
        // resumed with at least one stacked fragment, so an empty stack lets back fall through to
        // the activity.
        childFragmentManager.addOnBackStackChangedListener { backPressCallback.isEnabled = isResumed && childFragmentManager.backStackEntryCount > 0 }
    }

    override fun onResume() {
        super.onResume()
        backPressCallback.isEnabled = childFragmentManager.backStackEntryCount > 0
    }

    /** A hidden tab takes no back presses. */
    override fun onPause() {
        super.onPause()
        backPressCallback.isEnabled = false
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_main_home_canvas, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Only on first creation; after recreation the fragment manager restores HomeFragment
        // itself, and adding it again would stack a duplicate. commitNow makes it findable by tag
        // at once, which editSection and openBrowser need for their !!.
        if (savedInstanceState == null) {
            childFragmentManager.commitNow {
                add(R.id.homeMainMenuContentHolder, HomeFragment(), "HomeFragment")
            }
        }

        // Only entries into edit mode (true values) show the content; leaving edit mode triggers
        // nothing here.
        viewModel.editState.changesFlow
            .filter { isEditing -> isEditing }
            .map { }
            .observeFlow(this) { showContentFragments() }

        // scan emits its null seed first, so each collection starts by removing the stacked
        // fragments; every later value is non-null because uiState drops nulls, so it shows the
        // content instead.
        viewModel.uiState
            .scan(null as Any?) { _, task -> task }
            .observeFlow(this) { task ->
                if (task == null) removeDisconnectedFragments()
                else showContentFragments()
            }
    }

    private fun removeDisconnectedFragments() {
        // Runs pending commits, such as one from openBrowser, so their fragments are found by tag
        // below.
        childFragmentManager.executePendingTransactions()

        val disconnectedSpeakerBrowserFragment = childFragmentManager.findFragmentByTag("DisconnectedSpeakerBrowserFragment")
        val contentFragment = childFragmentManager.findFragmentByTag("ContentFragment")

        childFragmentManager.commit(allowStateLoss = false) {
            disconnectedSpeakerBrowserFragment?.let(this::remove)
            contentFragment?.let(this::remove)
            childFragmentManager.findFragmentByTag("EditHomeScreenSectionFragment")?.let(this::remove)
        }
    }

    private fun showContentFragments() {
        val disconnectedSpeakerBrowserFragment = childFragmentManager.findFragmentByTag("DisconnectedSpeakerBrowserFragment")
        val contentFragment = childFragmentManager.findFragmentByTag("ContentFragment")

        childFragmentManager.commit(allowStateLoss = true) {
            contentFragment?.let(this::show)
            disconnectedSpeakerBrowserFragment?.let(this::hide)
        }
    }

    /**
     * Both entry points hand off to the same back handler.
     */
    fun onBackPressed() = backPressCallback.handleOnBackPressed()
    fun onExitRequested() = backPressCallback.handleOnBackPressed()

    /**
     * Opens the editor of one section's items over the home list; back returns to it.
     */
    fun editSection(section: ServiceType) {
        val editor = EditHomeSectionFragment().apply { arguments = bundleOf("target_section_key" to section.name) }
        // Hides rather than removes the home list so it keeps its state; popping the back stack
        // reverses both the hide and the add.
        childFragmentManager.beginTransaction()
            .hide(childFragmentManager.findFragmentByTag("HomeFragment")!!)
            .add(R.id.homeMainMenuContentHolder, editor, "EditHomeScreenSectionFragment")
            .addToBackStack(null)
            .commit()
    }

    /**
     * Opens the music browser over the home list, at [path] or on its services list; back
     * returns to the home list.
     */
    fun openBrowser(path: String?) {
        val browser = ContentFragmentFactory.create(path == null, getString(R.string.main_bottom_home), null)
        val home = childFragmentManager.findFragmentByTag("HomeFragment")!!
        childFragmentManager.beginTransaction()
            .hide(home)
            .add(R.id.homeMainMenuContentHolder, browser, "ContentFragment")
            .addToBackStack(null)
            .commit()
        // Attaches the browser now so browsePath runs on a created fragment.
        childFragmentManager.executePendingTransactions()
        if (path != null) browser.browsePath(null, path)
    }
}
