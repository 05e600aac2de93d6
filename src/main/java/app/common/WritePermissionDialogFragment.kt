/*
 * Dialog that explains that write-storage permission was permanently denied and offers a settings
 * button whose listener gets code 9. It closes itself if the permission is already granted when it
 * starts.
 */
package app.common

import android.app.Dialog
import android.os.Bundle
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.dravovex.connect.R
import app.customradio.dialog.DialogButtonClickListener
import java.util.concurrent.atomic.AtomicBoolean

class WritePermissionDialogFragment : DialogFragment() {
    override fun onCreateDialog(bundle: Bundle?): Dialog {
        // Each onCreateDialog call makes a fresh flag, which is shared only with this dialog's
        // button listener.
        val clickHandled = AtomicBoolean(false)
        val builder = MaterialAlertDialogBuilder(requireContext(), 0)
        builder.setTitle(R.string.write_permission_permanent_denial_explanation_title)
        builder.setMessage(R.string.write_permission_permanent_denial_explanation_message)
        builder.setPositiveButton(
            R.string.goto_settings_action,
            DialogButtonClickListener(9, clickHandled, this)
        )
        return builder.create()
    }

    override fun onStart() {
        super.onStart()
        // Coming back from settings with WRITE_EXTERNAL_STORAGE granted (0 is PERMISSION_GRANTED)
        // closes the dialog without throwing, even after state has been saved.
        if (ContextCompat.checkSelfPermission(requireContext(), "android.permission.WRITE_EXTERNAL_STORAGE") == 0) {
            dismissAllowingStateLoss()
        }
    }

    companion object {
        const val ZERO: Int = 0
    }
}
