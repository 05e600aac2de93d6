/*
 * Shows the custom radio directory in the media browser and routes its list events to the view
 * model. onViewCreated sets up the toolbar titles, a subtitle with a link to the radio landing
 * path, and click actions for the add button and the hint. It also starts two collections of the
 * store's radios flow: one for hint visibility and one for the paged list. The add, select and
 * delete callbacks launch small coroutine helpers in viewModelScope, and the list is refreshed on
 * resume and whenever the fragment is unhidden.
 */
package app.customradio.ui

import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.collections.util.AppHelpers
import app.compose2.ViewExtensions
import app.browser.RadioLanding
import browse.ServiceRootFragment
import app.customradio.dialog.AddEditCustomRadioDialogFragment
import com.dravovex.connect.utils.setSafeClickListener
import com.google.android.material.transition.MaterialSharedAxis
import com.dravovex.connect.R
import com.dravovex.connect.databinding.FragmentBrowserMediaCustomRadiosDirectoryBinding
import com.dravovex.connect.mediabrowser.BrowserBaseFragment
import com.dravovex.connect.mediabrowser.customradio.model.CustomRadio
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

class CustomRadiosFragment : BrowserBaseFragment(), CustomRadioListener {
    /**
     * Assigned in onCreateView. onViewCreated and the helper classes read it, so they depend on
     * that assignment having run first.
     */
    var binding: FragmentBrowserMediaCustomRadiosDirectoryBinding by AppHelpers.bindUntilDestroy(this)
    val viewModel: CustomRadioViewModel by viewModel()

    override fun onRename(name: String?, url: String) {
        // Runs in viewModelScope, so the work is tied to the view model rather than the view. The
        // name and URL reach createRadio with a null first argument.
        viewModel.viewModelScope.launch { AddRadioUrlCoroutine(viewModel, name, url)() }
    }

    override fun onSelected(customRadio: CustomRadio) {
        viewModel.viewModelScope.launch { SaveRadioCoroutine(viewModel, customRadio)() }
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        enterTransition = MaterialSharedAxis(MaterialSharedAxis.X, true)
        exitTransition = MaterialSharedAxis(MaterialSharedAxis.X, false)
        returnTransition = MaterialSharedAxis(MaterialSharedAxis.X, false)
    }

    override fun onCreateView(inflater: LayoutInflater, group: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentBrowserMediaCustomRadiosDirectoryBinding.inflate(inflater, group, false)
        return binding.root
    }

    override fun onHiddenChanged(hidden: Boolean) {
        // Hide and show transactions do not call onResume, so this covers the fragment becoming
        // visible again.
        if (!hidden) viewModel.refresh()
    }

    override fun onResume() {
        super.onResume()
        viewModel.refresh()
    }

    override fun onDelete(radio: CustomRadio?) {
        viewModel.viewModelScope.launch { DeleteRadioCoroutine(viewModel, radio)() }
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        binding.complexToolbar.toolbar.setNavigationOnClickListener { browserScreen?.handleBackPressed() }
        val title = getString(R.string.custom_radios_title)
        binding.complexToolbar.currentTitleToolbar.title = title

        val text = getString(R.string.custom_radios_list_header_start)
        val context = requireContext()
        val linkAction = ViewExtensions.throttle<Any?>({ browserScreen?.browsePath(null, RadioLanding.RADIO.path) }, viewLifecycleOwner, 500L)
        // The subtitle is built from three string resources. The middle part carries a mode 0
        // ClickHandler, so a tap passes the view to the throttled link action. The last part has
        // no handler.
        val withLinks = ViewExtensions.appendText(
            ViewExtensions.appendText(text, context, R.string.custom_radios_list_header_link, ClickHandler(0, linkAction), true),
            requireContext(), R.string.custom_radios_list_header_last_part, null, false
        )
        binding.complexToolbar.toolbarSubtitle.setText(withLinks)
        // Clickable spans in a TextView only receive taps when a LinkMovementMethod is set.
        binding.complexToolbar.toolbarSubtitle.setMovementMethod(LinkMovementMethod())

        val button = binding.complexToolbar.addRadio.addBtn
        // Kind 1, like any non-zero kind, opens the add/edit dialog.
        button.setSafeClickListener(HintOrDialogAction(this, 1))

        val radioStore = viewModel.radioStore
        // transformLatest cancels a loader run still in progress when the radios emit again. The
        // hint is visible only for a result of exactly true, so null or false hides it.
        AppHelpers.collectFlow(
            this,
            radioStore.radios.transformLatest { CustomRadioLoader(1, radioStore).runCoroutine(this, it) }
        ) { hasRadios -> binding.notPlayingHint.isVisible = hasRadios == true }

        // host is null outside a ServiceRootFragment. The parent title then stays unset.
        val host = parentFragment as? ServiceRootFragment
        if (host != null) {
            binding.complexToolbar.parentTitleToolbar.title = host.parentTitle
        }

        binding.mediaRows.layoutManager = LinearLayoutManager(requireContext())
        // The first handler (kind 0) plays the radio. The second opens its context menu.
        val adapter = CustomRadioAdapter(viewLifecycleOwner, RadioSelectionHandler(this, 0), RadioSelectionHandler(this, 1))
        binding.mediaRows.adapter = adapter

        val listStore = viewModel.radioStore
        // Collects the same radios flow again with loader mode 0. A null result hides the rows,
        // and any other value is submitted to the adapter as paging data.
        AppHelpers.collectFlow(
            this,
            listStore.radios.transformLatest { CustomRadioLoader(0, listStore).runCoroutine(this, it) }
        ) { VisibilityCoroutine(this, adapter)(it) }

        val notPlayingHint = binding.notPlayingHint
        notPlayingHint.setSafeClickListener(HintOrDialogAction(this, 0))

        // The key is removed before showing the dialog, so the dialog opens at most once for these
        // arguments even when the view is created again.
        if (arguments?.containsKey("open_add_dialog") == true) {
            arguments?.remove("open_add_dialog")
            AddEditCustomRadioDialogFragment.show(childFragmentManager)
        }
    }

    companion object
}
