/*
 * Dialog that explains that location permission was permanently denied and offers one button to
 * settings. It closes itself if the permission is already granted when it starts. The companion's
 * show uses a tag lookup so that dialogs don't stack.
 */
package app.common

import android.app.Dialog
import android.os.Bundle
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.dravovex.connect.R
import app.customradio.dialog.DialogButtonClickListener
import java.util.concurrent.atomic.AtomicBoolean

class LocationPermissionDialogFragment : DialogFragment() {
    override fun onCreateDialog(bundle: Bundle?): Dialog {
        // Each onCreateDialog call makes a fresh flag, which is given only to this dialog's button
        // listener together with this fragment and code 8.
        val clickHandled = AtomicBoolean(false)
        val builder = MaterialAlertDialogBuilder(requireContext(), 0)
        builder.setTitle(R.string.location_permission_permanent_denial_explanation_title)
        builder.setMessage(R.string.location_permission_permanent_denial_explanation)
        builder.setPositiveButton(
            R.string.goto_settings_action,
            DialogButtonClickListener(8, clickHandled, this)
        )
        return builder.create()
    }

    override fun onStart() {
        super.onStart()
        // This runs in onStart, so coming back from settings with the permission granted closes
        // the dialog. 0 is PackageManager.PERMISSION_GRANTED.
        if (ContextCompat.checkSelfPermission(requireContext(), "android.permission.ACCESS_FINE_LOCATION") == 0) {
            // Allowing state loss means the dismissal does not throw if it happens after the
            // fragment state has been saved.
            dismissAllowingStateLoss()
        }
    }

    companion object {
        /**
         * The class name is the tag that show uses to look for an existing dialog.
         */
        val TAG: String = LocationPermissionDialogFragment::class.java.name

        /**
         * A new dialog is created only when none is shown under [TAG], so repeated calls do not
         * stack dialogs.
         */
        fun show(fragmentManager: FragmentManager) {
            if (fragmentManager.findFragmentByTag(TAG) == null) {
                LocationPermissionDialogFragment().show(fragmentManager, TAG)
            }
        }
    }
}
