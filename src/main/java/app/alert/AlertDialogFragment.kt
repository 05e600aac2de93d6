package app.alert

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import app.browser.ApiRoleType
import app.browser.BrowserAlert
import f4.q_2

class AlertDialogFragment : q_2() {
    override fun R0(bundle: Bundle?): Dialog {
        val model: BrowserAlert? = f?.getParcelable("message_extra")
        // Fails instead of showing an empty dialog when no BrowserAlert is stored under
        // message_extra.
        if (model == null) {
            throw IllegalStateException("No BrowserAlert model for MessageDialogFragment")
        } else {
            val builder = AlertDialog.Builder(U())
            builder.setTitle(model.title)
            builder.setMessage(model.subtitle)
            // Each role fills one button slot, so a later action of the same role replaces the
            // earlier button. Roles other than these three get no button.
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
            // Not cancelable, so back press does not dismiss it without a choice.
            builder.setCancelable(false)
            S0(false)
            return builder.create()
        }
    }
}
