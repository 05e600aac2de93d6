/*
 * Shows a firmware update prompt the user can dismiss. Its positive button starts the update
 * through the shared FirmwareUpdateManager and opens the update screen, and its negative button
 * only closes the prompt.
 */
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
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import org.koin.android.ext.android.get

class FirmwareUpdateDialog : DialogFragment() {

    companion object {
        /**
         * The fully qualified class name, which is passed to DialogFactory as the tag.
         */
        val TAG = FirmwareUpdateDialog::class.java.name

        /** A prompt already up is left as it is. */
        fun show(fragmentManager: FragmentManager) = DialogFactory(TAG) { FirmwareUpdateDialog() }.show(fragmentManager)
    }

    /**
     * Resolved from Koin on first read, which happens on a positive click here or through action 0
     * of DialogClickListener, so opening the prompt alone never builds it.
     */
    val updateManager : FirmwareUpdateManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { get<FirmwareUpdateManager>() }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {

        val builder = MaterialAlertDialogBuilder(requireContext(), 0)
        builder.setTitle(R.string.firmware_update_prompt_title)
        builder.setMessage(R.string.firmware_update_prompt_message)
        // Starts the update and opens the update screen.
        builder.setPositiveButton(R.string.firmware_update_prompt_positive) { _, _ ->
            MainScope().launch { updateManager.startUpdate() }
            (requireActivity() as MainWithPlayerActivity).navigateToFirmwareUpdate(FirmwareUpdateEvent)
        }
        builder.setNegativeButton(R.string.firmware_update_prompt_negative, null)
        val dialog = builder.create()

        // Unlike the forced prompt, this one closes on back press or a touch outside, and neither
        // starts anything.
        this@FirmwareUpdateDialog.isCancelable = true
        dialog.setCanceledOnTouchOutside(true)
        return dialog
    }
}
