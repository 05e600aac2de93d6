package app.contextmenu

import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment

/**
 * Puts [action] on [dialog]'s neutral button once it shows. A handler set this way runs without
 * closing the dialog, unlike a button listener given to the builder.
 */
class DialogOnShowListenerAction(
    private val fragment: Fragment,
    private val dialog: AlertDialog,
    private val action: (Unit) -> Unit,
) : DialogInterface.OnShowListener {

    override fun onShow(shown: DialogInterface) {
        dialog.getButton(DialogInterface.BUTTON_NEUTRAL)?.setOnClickListener { action(Unit) }
    }
}
