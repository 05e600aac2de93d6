/*
 * Shows a dialog where the user types an IP address: Connect hands the text to the view model's
 * connectSpeaker, and Cancel closes the dialog. The view model comes lazily from the parent
 * fragment, so the dialog must be hosted by a BrariViaFragment or the first Connect throws.
 */
package app.brarivia

import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import app.ui.binding.ViewInputTextDialogBinding
import com.google.android.material.dialog.MaterialAlertDialogBuilder

class IpAddressDialogFragment : DialogFragment() {

    private val viewModel: BrariViaViewModel by lazy {
        (requireParentFragment() as BrariViaFragment).getSpeakerViewModel()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialogBinding = ViewInputTextDialogBinding.inflate(layoutInflater, null, false)
        val builder = MaterialAlertDialogBuilder(requireContext())
        builder.setTitle("Enter IP address")
        builder.setView(dialogBinding.root)
        // Missing text is passed on as an empty string rather than null.
        builder.setPositiveButton("Connect") { _, _ -> viewModel.connectSpeaker(dialogBinding.ipEt.text?.toString().orEmpty()) }
        builder.setNegativeButton("Cancel") { _, _ -> dismiss() }
        return builder.create()
    }

    companion object {
        val TAG = IpAddressDialogFragment::class.java.name

        fun show(manager: FragmentManager) = IpAddressDialogFragment().show(manager, TAG)
    }
}
