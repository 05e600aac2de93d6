/*
 * Shows the firmware update screen and mirrors FirmwareViewModel's state on it. onCreateView
 * builds the binding by hand from three required child views. onViewCreated then wires the toolbar
 * back arrow, the contact support button and the update flow buttons, whose clicks reach the view
 * model through UpdateFlowActions and ActionCallback. It then collects uiState, hands each state
 * to the injected FirmwareUpdateViews to draw, and shows the contact support button only while an
 * update is in progress.
 */
package app.firmwareupdate

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import androidx.appcompat.widget.Toolbar
import androidx.core.view.isVisible
import androidx.viewbinding.ViewBindings
import com.dravovex.connect.R
import app.onboarding2.UpdateFlowActions
import nn.Logger3
import com.dravovex.connect.utils.bindUntilDestroy
import com.dravovex.connect.utils.collectIn
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import listeners.setClickListenerWithLifecycle
import app.ui4.BackHandlingFragment
import app.settings2.PreferenceFlow
import com.google.android.material.transition.MaterialSharedAxis
import firmware.update.FwUiStates
import firmware.update.Success
import firmware.update.UpToDateResult
import firmware.update.UpdateAvailableResult
import firmware.update.UpdateInProgress
import app.ui.binding.FirmwareUpdateBinding
import app.ui.binding.FragmentFirmwareUpdateBinding
import app.ui.binding.SimpleToolbarBinding

class FirmwareUpdateFragment : BackHandlingFragment() {

    val viewModel: FirmwareViewModel by viewModel()
    /**
     * Injected helper that draws each FwUiState onto the update_flow layout and binds its buttons.
     */
    private val uiState: FirmwareUpdateViews by inject()
    private var binding: FragmentFirmwareUpdateBinding by bindUntilDestroy(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The forward flag is true on enter and false on exit, so the screen slides in along the X
        // axis and leaves the opposite way.
        enterTransition = MaterialSharedAxis(MaterialSharedAxis.X, true)
        exitTransition = MaterialSharedAxis(MaterialSharedAxis.X, false)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val inflate = inflater.inflate(R.layout.fragment_firmware_update, container, false)
        // Holds the ID of the first required view that is not found, for the error message.
        val l: Int
        val contactSupportButton =
            ViewBindings.findChildViewById<Button>(inflate, R.id.firmwareUpdateContactSupportButton)
        // Views are checked in the order contact button, toolbar, update_flow; if, say, the
        // toolbar is missing, l becomes R.id.toolbar and update_flow is never looked up.
        if (contactSupportButton != null) {
            val findViewById = ViewBindings.findChildViewById<View>(inflate, R.id.toolbar)
            if (findViewById != null) {
                val toolbar = findViewById as Toolbar
                val viewBinding = SimpleToolbarBinding(toolbar, toolbar, 1)
                val findViewById2 = ViewBindings.findChildViewById<View>(inflate, R.id.update_flow)
                if (findViewById2 != null) {
                    binding = FragmentFirmwareUpdateBinding(
                        inflate as LinearLayout,
                        contactSupportButton,
                        viewBinding,
                        FirmwareUpdateBinding.bind(findViewById2)
                    )
                    // binding must be set before returning, because onViewCreated and the state collector
                    // read it.
                    return binding.root
                }
                l = R.id.update_flow
            } else {
                l = R.id.toolbar
            }
        } else {
            l = R.id.firmwareUpdateContactSupportButton
        }
        // The method throws rather than returning a partial view, because later code reads every
        // binding field without a check.
        throw NullPointerException("Missing required view with ID: ".plus(inflate.resources.getResourceName(l)))
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The navigation arrow goes through the dispatcher, so any registered back callbacks run
        // instead of the fragment being popped directly.
        binding.toolbar.firstToolbar.setNavigationOnClickListener { requireActivity().onBackPressedDispatcher.onBackPressed() }
        // The parent fragment must implement PreferenceFlow, otherwise this click throws
        // ClassCastException.
        binding.firmwareUpdateContactSupportButton.setClickListenerWithLifecycle(this) {
            (parentFragment as PreferenceFlow).showFragment(getString(R.string.screen_title_settings))
        }
        // ActionCallback casts the fragment given here to FirmwareUpdateFragment for any kind
        // other than 0, so this screen depends on that branch.
        uiState.bindButtons(binding.updateFlow, UpdateFlowActions(this, 1), R.string.firmware_update_finish)
        // bindUiState redraws the whole update flow for every emission before the support button
        // visibility is adjusted.
        collectIn(this, viewModel.uiState) {
            Logger3.debug("FWUpdate uistate %s", it)
            uiState.bindUiState(binding.updateFlow, it, true)
            when (it) {
                FwUiStates.Checking -> {
                    setSupportMessageAvailable(false)
                    binding.firmwareUpdateContactSupportButton.isVisible = false
                }

                is UpToDateResult -> {
                    setSupportMessageAvailable(false)
                    binding.firmwareUpdateContactSupportButton.isVisible = false
                }

                // Initial and Hidden leave the support button as the previous state or the layout
                // left it.
                FwUiStates.Initial -> {
                }

                is UpdateAvailableResult -> {
                    setSupportMessageAvailable(false)
                    binding.firmwareUpdateContactSupportButton.isVisible = false
                }

                FwUiStates.Hidden -> {
                }

                is Success -> {
                    setSupportMessageAvailable(false)
                    binding.firmwareUpdateContactSupportButton.isVisible = false
                }

                is UpdateInProgress -> {
                    // An update in progress is the only state that shows the contact support
                    // button.
                    setSupportMessageAvailable(true)
                    binding.firmwareUpdateContactSupportButton.isVisible = true
                }
            }
        }
    }

    /**
     * GONE rather than INVISIBLE, so the hidden button takes no space in the LinearLayout.
     */
    private fun setSupportMessageAvailable(available: Boolean) {
        if (available) {
            binding.firmwareUpdateContactSupportButton.visibility = View.VISIBLE
        } else {
            binding.firmwareUpdateContactSupportButton.visibility = View.GONE
        }
    }

    companion object {
        /**
         * Fully qualified class name of this fragment.
         */
        val TAG: String = FirmwareUpdateFragment::class.java.name
    }
}
