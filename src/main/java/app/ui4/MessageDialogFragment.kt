/*
 * Base for a message dialog with an OK-style positive button and an optional negative button. Its
 * text comes from values the subclass returns rather than from resource ids. An atomic flag lets
 * only the first of a button press or a cancel reach onConfirmed or onCancelled.
 */
package app.ui4

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.dravovex.connect.R
import java.util.concurrent.atomic.AtomicBoolean

abstract class MessageDialogFragment: DialogFragment() {

    private val handled: AtomicBoolean = AtomicBoolean(false)

    protected abstract fun getTitle(): CharSequence?

    protected open fun getPositiveLabel(): String {
        // Requires the fragment to be attached, as it is while onCreateDialog runs.
        return requireContext().getString(R.string.ok_label)
    }

    protected abstract fun getMessage(): CharSequence

    protected open fun getNegativeLabel(): String? {
        // Null by default, so the negative button gets no label and the dialog shows only the
        // positive button.
        return null
    }

    protected open fun isLinkifyMessage(): Boolean {
        return false
    }

    protected abstract fun onConfirmed()

    protected open fun onCancelled() {
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialogBuilder = MaterialAlertDialogBuilder(requireActivity())
        dialogBuilder.setTitle(getTitle())
        dialogBuilder.setMessage(getMessage())
        dialogBuilder.setPositiveButton(this.getPositiveLabel()) { _, _ ->
            if (handled.compareAndSet(false, true)) {
                onConfirmed()
            }
        }
        dialogBuilder.setNegativeButton(this.getNegativeLabel()) { _, _ ->
            if (handled.compareAndSet(false, true)) {
                onCancelled()
            }
        }
        val alertDialog = dialogBuilder.create()
        alertDialog.setOnShowListener {
            if (isLinkifyMessage()) {
                // Links in the message become tappable only when a subclass overrides
                // isLinkifyMessage to return true.
                val textView = alertDialog.findViewById<View>(android.R.id.message)!!
                (textView as TextView).movementMethod = LinkMovementMethod.getInstance()
            }
        }
        return alertDialog
    }

    final override fun onCancel(dialog: DialogInterface) {
        if (this.handled.compareAndSet(false, true)) {
            onCancelled()
        }
    }
}
