/*
 * Shows the anonymous contact-support dialog, wiring its neutral, negative and positive buttons to
 * ContactSupportClickListener with indexes 0, 1 and 2. actionTaken is shared by those listeners
 * and onCancel, and whichever first flips it from false to true acts. One instance therefore
 * triggers at most one follow-up. Cancelling without a button opens RenbetiaActivity.
 */
package app.support

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import app.ui4.ThemedFragment
import com.dravovex.connect.R
import com.dravovex.connect.renbetia.RenbetiaActivity
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import java.util.concurrent.atomic.AtomicBoolean

class SupportContactDialogFragment : ThemedFragment() {
    /**
     * Starts false and is never reset, so the flag holds for the life of this fragment instance.
     */
    val actionTaken = AtomicBoolean(false)

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Theme override 0 means the builder takes its alert dialog theme from the activity.
        val builder = MaterialAlertDialogBuilder(requireActivity(), 0)
        builder.apply {
            setTitle(R.string.anonymous_contact_support_dialog_title)
            setMessage(R.string.anonymous_contact_support_dialog_message)
            setNeutralButton(
                R.string.anonymous_contact_support_dialog_smart_assistant_button,
                ContactSupportClickListener(this@SupportContactDialogFragment, 0)
            )
            setNegativeButton(
                R.string.cancel_label,
                ContactSupportClickListener(this@SupportContactDialogFragment, 1)
            )
            setPositiveButton(
                R.string.anonymous_contact_support_dialog_email_button,
                ContactSupportClickListener(this@SupportContactDialogFragment, 2)
            )
        }
        return builder.create()
    }

    override fun onCancel(dialog: DialogInterface) {
        if (actionTaken.compareAndSet(false, true)) {
            val intent = RenbetiaActivity.createIntent(requireActivity())
            startActivity(intent)
        }
    }
}
