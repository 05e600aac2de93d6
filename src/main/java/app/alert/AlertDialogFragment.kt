/*
 * Builds a non-cancelable alert dialog from the BrowserAlert stored in its arguments under
 * "message_extra". Each action becomes the negative, neutral or positive button according to its
 * role. A click posts that action to the parent fragment manager as a result keyed by the alert's
 * action id.
 */
package app.alert

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import app.browser.ApiRoleType
import app.browser.BrowserAlert

class AlertDialogFragment : DialogFragment() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Without arguments from newInstance there is no model, so creating the dialog throws.
        val model: BrowserAlert? = arguments?.getParcelable("message_extra")
        if (model == null) {
            throw IllegalStateException("No BrowserAlert model for MessageDialogFragment")
        } else {
            val builder = AlertDialog.Builder(requireContext())
            builder.setTitle(model.title)
            builder.setMessage(model.subtitle)
            // Each button slot holds one listener, so a later action with the same role replaces
            // an earlier one, and other roles get no button.
            for (action in model.actions) {
                val title: String = action.title
                when (action.type) {
                    ApiRoleType.CANCEL -> {
                        builder.setNegativeButton(title, AlertButtonListener(this, model, action))
                    }
                    ApiRoleType.DESTRUCTIVE -> {
                        builder.setNeutralButton(title, AlertButtonListener(this, model, action))
                    }
                    ApiRoleType.DEFAULT -> {
                        builder.setPositiveButton(title, AlertButtonListener(this, model, action))
                    }
                    else -> {}
                }
            }
            builder.setCancelable(false)
            isCancelable = false
            return builder.create()
        }
    }

    companion object {
        /** The browser's alert [alert], shown over the screen that answered with it. */
        fun newInstance(alert: BrowserAlert) = AlertDialogFragment().apply { arguments = bundleOf("message_extra" to alert) }
    }
}
