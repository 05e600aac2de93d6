/*
 * Shows a message dialog telling the user the Wi-Fi password was wrong, with only an OK button,
 * and reports the confirmation to a PermissionAware callback. On attach, the callback is taken
 * from the parent fragment or, failing that, from the activity. If neither implements
 * PermissionAware, attaching throws, so callback is set before onConfirmed can run.
 */
package app.onboarding2

import android.content.Context
import app.onboarding.help.PermissionAware
import app.ui4.MessageDialogFragment
import com.dravovex.connect.R

class WrongPasswordDialogFragment : MessageDialogFragment() {

    lateinit var callback: PermissionAware

    override fun getPositiveLabel(): String {
        return getString(R.string.ok_label)
    }

    override fun getMessage(): CharSequence {
        return requireContext().getString(R.string.onboarding_ble_wrong_password_dialog_message)
    }

    override fun getTitle(): CharSequence {
        return requireContext().getString(R.string.onboarding_ble_wrong_password_dialog_title)
    }

    override fun onConfirmed() {
        callback.onWrongPasswordConfirmed()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The parent fragment is checked first, so it wins when both it and the activity implement
        // the interface.
        var t: PermissionAware? = parentFragment as? PermissionAware
        if (t == null) {
            val act = getActivity()
            t = act as? PermissionAware
            if (t == null) {
                throw IllegalStateException(
                    "This fragment should be launched from implementor of WrongWifiPasswordDialogCallback"
                )
            }
        }
        callback = t!!
    }
}
