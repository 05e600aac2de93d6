package app.onboarding2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.children
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import app.ble.wifi.SpeakerOnboardingClient
import app.ble.wifi.SpeakerWiFi
import app.common.Toaster
import app.onboarding.help.PermissionAware
import app.onboarding4.OnboardingBaseFragment
import app.result.ConnectingToWiFi
import app.result.LoadedNetworks
import app.result.OnboardingStep
import app.result.ResultState
import app.result.SelectNetwork
import app.result.WrongPasswordError
import app.speaker3.NonOnboardedSpeaker
import app.speaker3.WifiSpeakerScanner
import app.ui.binding.WifiSetupBinding
import com.dravovex.bleapi.model.BluetoothState
import com.dravovex.connect.R
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import kotlinx.coroutines.flow.combineTransform
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The Bluetooth set-up step of the user onboarding, for the speaker not set up yet that its
 * EXTRA_SPEAKER argument holds: it connects to the speaker over Bluetooth, lets the user pick one
 * of the networks the speaker sees and enter its password, and follows the speaker onto it.
 */
class BleOnboardingFragment : OnboardingBaseFragment(), PermissionAware {

    @get:JvmName("connectViewModel")
    val viewModel: ConnectViewModel by viewModel()

    fun getViewModel(): ConnectViewModel = viewModel

    val lazyHelper: Lazy<Toaster> = inject()

    private val scanner: WifiSpeakerScanner by inject()

    lateinit var binding: WifiSetupBinding

    /** The networks of the last list the speaker sent, offered when the user picks one. */
    private var networks: List<SpeakerWiFi> = emptyList()

    private var passwordWatcher: ButtonEnableWatcher? = null

    /** Whether the Bluetooth permissions are being asked for; once granted, Bluetooth is read afresh. */
    private val askingPermissions = MutableStateFlow(false)

    /**
     * Without the Bluetooth permissions the speaker can't be reached, so a refusal shows the
     * Bluetooth-permission-required step in place of the set-up until they are granted.
     */
    val permissionLauncher = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { granted ->
        val permitted = granted.values.all { it }
        if (permitted) askingPermissions.value = false
        showPermissionRequired(!permitted)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_ble_onboarding, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = WifiSetupBinding.bind(view)
        val speaker = requireArguments().getParcelable<NonOnboardedSpeaker>("EXTRA_SPEAKER")!!
        viewModel.speaker = speaker
        binding.wifiNetworkEdit.setOnClickListener { chooseNetwork() }
        view.findViewById<View>(R.id.bluetoothPermissionButton)!!.setOnClickListener { PermissionActionLambda(this, 3)() }
        view.findViewById<View>(R.id.bluetoothPermissionContactSupportButton)!!.setOnClickListener { PermissionActionLambda(this, 4)() }
        view.findViewById<View>(R.id.bluetoothPermissionCancelButton)!!.setOnClickListener { dismissWizard() }

        val permissionState = askingPermissions.transformLatest<Boolean, BluetoothState> { WifiStateHandler(1, viewModel)(this, it) }
        viewLifecycleOwner.lifecycleScope.launch {
            combineTransform<ResultState, ItemMessage, BluetoothState, Any?>(viewModel.userIntent, viewModel.bleConnectionState, permissionState) { intent, task, bluetooth ->
                wizzState(viewModel, intent, task, bluetooth, null, false)
            }.distinctUntilChanged().collect {
                OnboardingStepCollector(this@BleOnboardingFragment, it as OnboardingStep).handleStep()
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            // The Bluetooth permissions are asked for while missing. The speaker is reached once
            // Bluetooth can be used; its Bluetooth address is the one the scan paired with its
            // Wi-Fi name, looked up now for a speaker chosen before Bluetooth was permitted.
            permissionState.collect {
                if (it == BluetoothState.UNPERMITTED && !askingPermissions.value) {
                    askingPermissions.value = true
                    permissionLauncher.launch(viewModel.requiredPermissions().toTypedArray())
                }
                if (it == BluetoothState.ENABLED && viewModel.connection == null) {
                    val ble = speaker.bluetoothCounterpart ?: scanner.withBluetoothCounterpart(speaker).bluetoothCounterpart
                    val address = ble?.macAddress ?: speaker.macAddress
                    viewModel.setBleConnectionState(Connecting(speaker.speakerName))
                    viewModel.onConnect(SpeakerOnboardingClient(address, viewModel.viewModelScope))
                }
            }
        }
    }

    private fun chooseNetwork() {
        val list = networks.takeIf { it.isNotEmpty() } ?: return
        MaterialAlertDialogBuilder(requireContext())
            .setTitle(R.string.ble_onboarding_network_hint)
            .setItems(list.map { it.ssid }.toTypedArray()) { _, which ->
                viewModel.setUserIntent(SelectNetwork(list[which]))
            }
            .show()
    }

    /** Shows the network the user picked and asks for its password. */
    private fun showNetworks(step: LoadedNetworks) {
        networks = step.list
        binding.networksLoadingIndicator.visibility = if (step.list.isEmpty()) View.VISIBLE else View.GONE
        binding.statusText.text = null
        val wifi = step.preferred
        (binding.wifiNetworkEdit as android.widget.TextView).text = wifi?.ssid
        binding.passwordInputTil.visibility = if (wifi != null) View.VISIBLE else View.GONE
        passwordWatcher?.let { binding.passwordInput.removeTextChangedListener(it) }
        binding.rootView.isEnabled = false
        if (wifi != null) {
            passwordWatcher = ButtonEnableWatcher(wifi, binding, 0).also { binding.passwordInput.addTextChangedListener(it) }
            binding.rootView.setOnClickListener { PasswordSubmitAction(binding, wifi, this, false).invoke() }
            binding.passwordInput.setOnEditorActionListener(PasswordEditorActionListener(binding, wifi, this, false))
            passwordWatcher?.afterTextChanged(binding.passwordInput.editableText)
        }
    }

    /** Shows the Bluetooth-permission-required step in place of the set-up's form, or the form again. */
    private fun showPermissionRequired(shown: Boolean) {
        (binding.contentLayout as ViewGroup).children.forEach { it.isVisible = (it.id == R.id.bluetoothPermissionRequired) == shown }
    }

    /** Hides the set-up while a dialog or the next screen stands for it. */
    fun hideWizard() {
        view?.visibility = View.GONE
    }

    /** Leaves the set-up. */
    fun dismissWizard() {
        (parentFragment as? DialogFragment)?.dismissAllowingStateLoss()
    }

    override fun onWrongPasswordConfirmed() {
        viewModel.wifi?.let { viewModel.setUserIntent(SelectNetwork(it)) }
    }

    companion object {
        /** Shows the set-up with the step the speaker has reached. */
        fun showWizard(fragment: BleOnboardingFragment, step: OnboardingStep) {
            fragment.view?.visibility = View.VISIBLE
            val binding = fragment.binding
            when (step) {
                is LoadedNetworks -> fragment.showNetworks(step)
                is ConnectingToWiFi -> {
                    binding.rootView.isEnabled = false
                    binding.statusText.text = if (step.error == null)
                        fragment.getString(R.string.ble_onboarding_connecting_to_network, step.name)
                    else
                        fragment.getString(R.string.ble_onboarding_network_not_found, step.name)
                }
                is WrongPasswordError -> {
                    binding.rootView.isEnabled = true
                    binding.statusText.text = null
                    if (fragment.childFragmentManager.findFragmentByTag("WrongPasswordDialogFragment") == null)
                        WrongPasswordDialogFragment().show(fragment.childFragmentManager, "WrongPasswordDialogFragment")
                }
            }
        }

        /** Closes the dialog shown while the Bluetooth connection is made. */
        fun dismissConnectingDialog(fragment: BleOnboardingFragment) {
            val host = fragment.parentFragment ?: return
            (host.childFragmentManager.findFragmentByTag("ConnectingToBluetoothDialogFragment") as? DialogFragment)
                ?.dismissAllowingStateLoss()
        }
    }
}
