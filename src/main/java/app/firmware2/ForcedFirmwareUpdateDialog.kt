package app.firmware2

import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import app.mainactivity.DialogFactory
import app.navigation.FirmwareUpdateEvent
import com.dravovex.connect.R
import com.dravovex.connect.main.MainWithPlayerActivity
import com.google.android.material.dialog.MaterialAlertDialogBuilder

class ForcedFirmwareUpdateDialog : DialogFragment() {

    companion object {
        val TAG = ForcedFirmwareUpdateDialog::class.java.name

        /** A prompt already up is left as it is. */
        fun show(fragmentManager: FragmentManager) = DialogFactory(TAG) { ForcedFirmwareUpdateDialog() }.show(fragmentManager)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {

        val builder = MaterialAlertDialogBuilder(requireContext(), 0)
        builder.setTitle(R.string.firmware_update_prompt_title)
        builder.setMessage(R.string.firmware_update_force_prompt_message)
        // The only button; it opens the update screen without starting the update here.
        builder.setPositiveButton(R.string.firmware_update_prompt_positive) { _, _ ->
            (requireActivity() as MainWithPlayerActivity).navigateToFirmwareUpdate(FirmwareUpdateEvent)
        }
        val dialog = builder.create()

        // dialog should never be dismissed by user, he always must choose an option
        this@ForcedFirmwareUpdateDialog.isCancelable = false
        dialog.setCanceledOnTouchOutside(false)
        return dialog
    }
}
