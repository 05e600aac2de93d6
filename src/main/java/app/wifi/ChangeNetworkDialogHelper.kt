package app.wifi

import android.view.View
import app.common.Toaster
import app.discovery.unquote
import com.dravovex.connect.R
import com.dravovex.connect.databinding.FragmentChangeNetworkDialogBinding
import com.dravovex.streamunlimitedapi.model.base.ApiNetworkScanResult
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import org.koin.android.ext.android.get
import wifisetup.AvailableWifiNetwork

/**
 * Draws the change-network dialog: each step through [renderWifiState], and the offer to contact
 * support while the speaker is lost.
 */
class ChangeNetworkDialogHelper(private val dialog: ChangeNetworkDialog) {
    /** The toolbar's back arrow, kept because the connecting step takes it away. */
    private val navigationIcon by lazy { dialog.binding.toolbar.toolbar.navigationIcon!! }

    fun bindSteps(binding: FragmentChangeNetworkDialogBinding, speakerLost: Boolean) {
        binding.changeNetworkStepsContactSupportButton.visibility = if (speakerLost) View.VISIBLE else View.GONE
    }

    fun onStateChanged(state: WifiState) = renderWifiState(state, dialog, navigationIcon)
}

/** Shows the errors the steps report. */
internal val ChangeNetworkDialog.toaster: Toaster get() = get()

/**
 * Lets the user pick one of the speaker's [networks]; the pick comes back to the dialog as a
 * speaker event, as a network picked in the set-up does.
 */
internal fun ChangeNetworkDialog.showFilterListDialog(networks: List<ApiNetworkScanResult>, selected: ApiNetworkScanResult?) {
    var choice = networks.indexOf(selected)
    MaterialAlertDialogBuilder(requireContext())
        .setTitle(R.string.change_network_choose_network)
        .setSingleChoiceItems(networks.map { it.ssid.orEmpty().unquote() }.toTypedArray(), choice) { _, which -> choice = which }
        .setPositiveButton(R.string.ok_label) { _, _ ->
            networks.getOrNull(choice)?.let { onSpeakerEvent(AvailableWifiNetwork(it.ssid.orEmpty(), it.bssid.orEmpty(), it)) }
        }
        .setNegativeButton(R.string.cancel_label, null)
        .show()
}
