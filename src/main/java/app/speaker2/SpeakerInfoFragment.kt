/*
 * Shows one speaker's details and actions, and leaves the screen once the speaker is forgotten.
 * onCreateView inflates the binding and collects the combined update, reset and remote status into
 * VisibilityUpdateCoroutine. onViewCreated wires the buttons and collects device info into
 * SpeakerInfoUpdater, the network name into RenameVisibilityUpdater and the refresh trigger into
 * DeviceForgetHandler. Those collectors reach views through binding, so it is set before any of
 * them starts. As the change-network dialog's callback, the fragment dismisses that dialog when
 * the change stops or succeeds.
 */
package app.speaker2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import com.dravovex.connect.utils.bindUntilDestroy
import com.dravovex.connect.utils.collectIn
import com.dravovex.connect.utils.setOnClickAction
import app.speaker5.SpeakerDevice
import app.ui4.BackHandlingFragment
import app.wifi.ChangeNetworkDialogCallback
import androidx.fragment.app.DialogFragment
import com.dravovex.connect.databinding.FragmentSpeakerInfoBinding
import com.google.android.material.transition.MaterialSharedAxis
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.debounce
import kotlin.LazyThreadSafetyMode.NONE
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.ParametersHolder

class SpeakerInfoFragment : BackHandlingFragment(), ChangeNetworkDialogCallback {

    /**
     * Assigned in onCreateView; every updater collected here reads its views through this binding.
     */
    var binding: FragmentSpeakerInfoBinding by bindUntilDestroy()

    /**
     * The view model gets its parameters from SettingsActionLambda(this, 4); the unchecked cast
     * makes that object fit Koin's parameters supplier type.
     */
    @Suppress("UNCHECKED_CAST")
    internal val viewModel: SpeakerSettingsViewModel by viewModel(
        parameters = SettingsActionLambda(this, 4) as () -> ParametersHolder
    )

    /**
     * Computed once on first access without locking, so it should only be read from one thread,
     * such as the main thread.
     */
    internal val speakerInfo: SpeakerDevice by lazy(NONE) { SettingsActionLambda(this, 0)() as SpeakerDevice }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enterTransition = MaterialSharedAxis(MaterialSharedAxis.X, true)
        returnTransition = MaterialSharedAxis(MaterialSharedAxis.X, false)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentSpeakerInfoBinding.inflate(inflater, container, false)

        // Emits a Triple once all three flows have emitted, then on every change; debounce(100)
        // collapses changes less than 100 ms apart into one update with the latest values.
        collectIn(
            combine(
                viewModel.updateAvailable,
                viewModel.resetAllowed,
                viewModel.remoteStatus,
                ::Triple
            ).debounce(100),
            VisibilityUpdateCoroutine(this)
        )

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        with(binding) {
            actionToolbar.setNavigationOnClickListener(
                SettingsClickListener(this@SpeakerInfoFragment, 0)
            )

            this@SpeakerInfoFragment.collectIn(viewModel.deviceInfo, SpeakerInfoUpdater(this@SpeakerInfoFragment))

            // Missing arguments or a missing flag count as not allowed and hide the button.
            forgetSpeakerButton.visibility =
                if (arguments?.getBoolean(KEY_ARGS_ALLOW_FORGET) == true) View.VISIBLE else View.GONE

            renameButton.setOnClickAction { SettingsActionLambda(this@SpeakerInfoFragment, 1)() }
            changeNetworkButton.setOnClickAction { SettingsActionLambda(this@SpeakerInfoFragment, 2)() }
            speakerInfoReset.setOnClickAction { SettingsActionLambda(this@SpeakerInfoFragment, 3)() }
            forgetSpeakerButton.setOnClickListener(
                SettingsClickListener(this@SpeakerInfoFragment, 1)
            )
            this@SpeakerInfoFragment.collectIn(viewModel.networkName, RenameVisibilityUpdater(this@SpeakerInfoFragment))
            // ForgetDeviceJob emits on this trigger after forgetting, and the handler then leaves
            // the screen.
            this@SpeakerInfoFragment.collectIn(viewModel.refreshTrigger, DeviceForgetHandler(this@SpeakerInfoFragment))
        }
    }

    /** Closes the change-network dialog, which this screen shows over itself. */
    private fun closeChangeNetwork() =
        (childFragmentManager.findFragmentByTag("change_network_dialog") as? DialogFragment)?.dismiss() ?: Unit

    /**
     * Only stop and success dismiss the dialog; failure and completion leave it open.
     */
    override fun onChangeNetworkStopped() = closeChangeNetwork()

    override fun onContactSupportClicked() = Unit

    override fun onChangeNetworkFailed() = Unit

    override fun onChangeNetworkComplete() = Unit

    override fun onChangeNetworkSucceeded() = closeChangeNetwork()

    companion object {
        const val KEY_ARGS_ALLOW_FORGET = "KEY_ARGS_ALLOW_FORGET"

        /**
         * The screen of [speaker]; only when opened from the speaker selection may the user forget it
         * there.
         */
        fun createInstance(speaker: SpeakerDevice, fromSpeakerSelection: Boolean) = SpeakerInfoFragment().apply {
            arguments = bundleOf("args_device" to speaker, KEY_ARGS_ALLOW_FORGET to fromSpeakerSelection)
        }
    }

}
