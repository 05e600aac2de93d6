/*
 * Shows a dialog with the connecting layout that the user cannot cancel. Its only way out is the
 * negative button, which asks the parent fragment to navigate on, if the parent is an
 * OnboardingHost, and then dismisses the dialog.
 */
package app.onboarding2

import android.app.Dialog
import android.os.Bundle
import app.onboarding4.OnboardingHost
import app.ui4.ThemedFragment
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.dravovex.connect.R

class ConnectingDialogFragment : ThemedFragment() {

    companion object {
        const val DEFAULT_STYLE = 0
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = MaterialAlertDialogBuilder(requireContext(), 0)
        builder.setTitle(R.string.ble_connecting_to_speaker_dialog_title)
        builder.setView(R.layout.dialog_connecting)
        builder.setNegativeButton(R.string.cancel_label) { _, _ ->
            (parentFragment as? OnboardingHost)?.navigateAfterOnboarding()
            // Allowing state loss means a tap after the host has saved its state dismisses the
            // dialog instead of throwing.
            dismissAllowingStateLoss()
        }
        builder.setCancelable(false)
        return builder.create()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Also set on the fragment, because DialogFragment applies its own isCancelable to the
        // dialog it shows and would override the builder's setting.
        isCancelable = false
    }
}
