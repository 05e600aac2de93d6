package app.customradio.ui

import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.collections.util.AppHelpers
import app.compose2.ViewExtensions
import browse.ServiceRootFragment
import app.connect.work.ParentItemsTransform
import app.customradio.dialog.AddEditCustomRadioDialogFragment
import app.ui.helpers2.ViewHelpers
import com.dravovex.connect.R
import com.dravovex.connect.databinding.FragmentBrowserMediaCustomRadiosDirectoryBinding
import com.dravovex.connect.mediabrowser.BrowserBaseFragment
import com.dravovex.connect.mediabrowser.customradio.model.CustomRadio
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

class CustomRadiosFragment : BrowserBaseFragment(), CustomRadioListener {
    /**
     * Assigned in onCreateView, so views are reached only from onViewCreated onward.
     */
    var binding: FragmentBrowserMediaCustomRadiosDirectoryBinding by AppHelpers.bindUntilDestroy(this)
    val viewModel: CustomRadioViewModel by viewModel()

    override fun onRename(name: String?, url: String) {
        // viewModelScope keeps this running after the view is destroyed, until the view model is
        // cleared.
        viewModel.viewModelScope.launch { AddRadioUrlCoroutine(viewModel, name, url)() }
    }

    override fun onSelected(customRadio: CustomRadio) {
        viewModel.viewModelScope.launch { SaveRadioCoroutine(viewModel, customRadio)() }
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        K0(h9.p_2(true))
        L0(h9.p_2(false))
        L0(h9.p_2(false))
    }

    override fun onCreateView(inflater: LayoutInflater, group: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentBrowserMediaCustomRadiosDirectoryBinding.inflate(inflater, group, false)
        return binding.root
    }

    override fun onHiddenChanged(hidden: Boolean) {
        // Hide and show transactions don't call onResume, so the list is reloaded here when shown
        // again.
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
        binding.complexToolbar.toolbar.setNavigationOnClickListener(com.google.android.material.datepicker.m_2(this, 9))
        val title = getString(R.string.custom_radios_title)
        binding.complexToolbar.currentTitleToolbar.title = title

        val text = getString(R.string.custom_radios_list_header_start)
        val context = requireContext()
        // Allows at most one header-link tap per 500 ms, tied to the view lifecycle.
        val linkAction = ViewExtensions.throttle(p4.w_2(13, this, title), viewLifecycleOwner, 500L)
        // The header is start text, then a clickable link part, then a plain last part. Only the
        // link part gets a click handler.
        val withLinks = ViewExtensions.appendText(
            ViewExtensions.appendText(text, context, R.string.custom_radios_list_header_link, ClickHandler(0, linkAction), true),
            requireContext(), R.string.custom_radios_list_header_last_part, null, false
        )
        binding.complexToolbar.toolbarSubtitle.setText(withLinks)
        // Without LinkMovementMethod, the clickable span in the subtitle gets no taps.
        binding.complexToolbar.toolbarSubtitle.setMovementMethod(LinkMovementMethod())

        val button = binding.complexToolbar.addRadio.addBtn
        ViewHelpers.setOnSafeClickListener(button, this, HintOrDialogAction(this, 1))

        val radioStore = viewModel.radioStore
        // radioStore.radios is collected twice: here with argument 1, and below with 0 to drive
        // list visibility.
        AppHelpers.collectWith(
            this,
            radioStore.radios.transformLatest(RadioStoreFlowTransform(null, radioStore, 1)),
            onNext = PromptState(this, null)
        )

        val menu = binding.complexToolbar.toolbar.menu

        // host is null outside a ServiceRootFragment. The parent title then stays unset, and
        // SearchMenu items need a non-null host.
        val host = parentFragment as? ServiceRootFragment
        if (host != null) {
            binding.complexToolbar.parentTitleToolbar.title = host.getToolbarTitle()
        }

        val isPlaying = viewModel.isPlaying
        val parentItems = viewModel.selectedDevice.transformLatest(ParentItemsTransform(null, host, 12))
        // Menu updates are collected at the RESUMED state.
        AppHelpers.collectWith(this,
            combine(isPlaying, MenuItemsFlow(parentItems, 20), MenuStateCombiner(29, null)),
            state = Lifecycle.State.RESUMED, onNext = { MenuUpdateCoroutine(this, menu, host)(it) })

        binding.mediaRows.layoutManager = LinearLayoutManager(requireContext())
        // The handler with kind 0 selects a radio, and the one with kind 1 opens its context menu.
        val adapter = CustomRadioAdapter(viewLifecycleOwner, RadioSelectionHandler(this, 0), RadioSelectionHandler(this, 1))
        binding.mediaRows.adapter = adapter

        val listStore = viewModel.radioStore
        AppHelpers.collectWith(
            this,
            listStore.radios.transformLatest(RadioStoreFlowTransform(null, listStore, 0)),
            onNext = { VisibilityCoroutine(this, adapter)(it) }
        )

        val notPlayingHint = binding.notPlayingHint
        ViewHelpers.setOnSafeClickListener(notPlayingHint, this, HintOrDialogAction(this, 0))

        // Only the key's presence matters here. Its value is never read.
        if (arguments?.containsKey("open_add_dialog") == true) {
            AddEditCustomRadioDialogFragment.show(childFragmentManager)
        }
    }

    companion object
}
