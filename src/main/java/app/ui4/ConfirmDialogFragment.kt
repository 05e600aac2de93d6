/*
 * Base for two-button confirmation dialogs. Subclasses supply the title and message resources and
 * onConfirmed, and may override the button labels, onCancelled and link handling. A shared flag
 * lets only the first of a button press or a cancel (back press or outside touch) run its callback
 * for a given fragment instance.
 */
package app.ui4

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.fragment.app.DialogFragment
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.dravovex.connect.R
import java.util.concurrent.atomic.AtomicBoolean
import app.login.NoSupportedBrowserFragment

abstract class ConfirmDialogFragment : DialogFragment() {
    /**
     * Never reset, so a fragment instance delivers at most one result even if several events
     * arrive.
     */
    private val handled = AtomicBoolean(false)

    @StringRes
    protected abstract fun getTitleRes(): Int

    @StringRes
    protected abstract fun getMessageRes(): Int

    protected open fun getLinkifyMessageFlag(): Boolean {
        // True only when this instance is a NoSupportedBrowserFragment. Every other subclass gets
        // plain message text unless it overrides this.
        return this is NoSupportedBrowserFragment
    }

    @StringRes
    protected open fun getConfirmLabelRes(): Int {
        return R.string.confirm_label
    }

    @StringRes
    protected open fun getCancelLabelRes(): Int {
        return R.string.cancel_label
    }

    protected abstract fun onConfirmed()

    protected open fun onCancelled() {
    }

    final override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialogBuilder = MaterialAlertDialogBuilder(requireContext())
        dialogBuilder.setTitle(this.getTitleRes())
        dialogBuilder.setMessage(this.getMessageRes())

        dialogBuilder.setNegativeButton(this.getCancelLabelRes()) { _, _ ->
            if (this.handled.compareAndSet(false, true)) {
                onCancelled()
            }
        }
        dialogBuilder.setPositiveButton(this.getConfirmLabelRes()) { _, _ ->
            if (this.handled.compareAndSet(false, true)) {
                onConfirmed()
            }
        }
        val alertDialog = dialogBuilder.create()
        // The message TextView is looked up once the dialog is shown, when its views exist. Giving
        // it a link movement method lets URL spans in the message respond to taps.
        alertDialog.setOnShowListener {
            if (this.getLinkifyMessageFlag()) {
                val messageView = alertDialog.findViewById<View>(android.R.id.message)!!
                (messageView as TextView).setMovementMethod(LinkMovementMethod.getInstance())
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
