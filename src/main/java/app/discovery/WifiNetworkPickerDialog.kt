/*
 * Shows the given wifi networks by SSID as a single-choice list, with one optionally checked, and
 * on OK hands the chosen network to its caller through SpeakerEventListener. The list and the
 * preselection travel in the fragment arguments set by show(), so a recreated dialog rebuilds the
 * same list. The caller is the parent fragment if there is one, otherwise the activity.
 */
package app.discovery

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import wifisetup.AvailableWifiNetwork
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.dravovex.connect.R

/**
 * A dialog to select a wifi network out of list
 */
internal class WifiNetworkPickerDialog() : DialogFragment() {

    /**
     * Set in onAttach; the OK button calls it.
     */
    lateinit var listener: SpeakerEventListener

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A parent fragment takes precedence over the activity; if the chosen caller does not
        // implement SpeakerEventListener, attaching throws.
        val caller = parentFragment ?: activity
        listener = caller as? SpeakerEventListener
            ?: throw IllegalStateException("Caller of this dialog should be able to handle it")
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Missing or mistyped arguments give an empty list rather than an error.
        val networks = (arguments?.getParcelableArray(NETWORKS_TO_SHOW) as? Array<AvailableWifiNetwork>)
            ?.toList() ?: listOf()
        val selectedNetwork = arguments?.getParcelableCompat<AvailableWifiNetwork>(SELECTED_NETWORK)

        // Holds the latest tap until OK. If nothing is tapped and nothing was preselected, OK
        // reports nothing.
        var selectedNetworkInDialog: AvailableWifiNetwork? = selectedNetwork
        // Matched by SSID, not by identity. For networks [A, B, C] with B selected this is 1; a
        // selected SSID not in the list, or no selection, gives -1, so nothing is checked.
        val checkedItem =
            if (selectedNetwork != null) networks.indexOfFirst { it.ssid == selectedNetwork.ssid } else -1
        return MaterialAlertDialogBuilder(requireContext())
            .setTitle(R.string.onboarding_manual_choose_wifi_dialog)
            .setPositiveButton(R.string.ok_label) { _, _ ->
                selectedNetworkInDialog?.let { listener.onSpeakerEvent(it) }
            }
            .setNegativeButton(R.string.cancel_label) { _, _ ->
                // just close the dialog
            }
            .setSingleChoiceItems(
                networks.map { it.ssid }.toTypedArray(),
                checkedItem
            ) { _, which ->
                selectedNetworkInDialog = networks[which]
            }
            .create()
    }

    companion object {

        /**
         * JvmField exposes TAG as a static field, as show() uses it for the fragment transaction.
         */
        @JvmField
        internal val TAG: String = WifiNetworkPickerDialog::class.java.name

        private const val NETWORKS_TO_SHOW: String = "networks_to_show"

        private const val SELECTED_NETWORK: String = "selected_network_to_show"

        /** Offers [networks] to choose from, with [selected] checked. */
        fun show(manager: FragmentManager, networks: List<AvailableWifiNetwork>, selected: AvailableWifiNetwork?) {
            // Passing the data as arguments rather than fields lets Android recreate the dialog
            // with the same list after a configuration change.
            WifiNetworkPickerDialog().apply {
                arguments = bundleOf(NETWORKS_TO_SHOW to networks.toTypedArray(), SELECTED_NETWORK to selected)
            }.show(manager, TAG)
        }
    }
}
