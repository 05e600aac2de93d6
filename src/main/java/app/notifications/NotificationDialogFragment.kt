/*
 * Shows a SpeakerNotification from the fragment arguments as a Material alert dialog, with its
 * title, its message and up to three button labels. Each button gets a DialogButtonListener with
 * index 0, 1 or 2. On a click, that listener reads the same notification back through this
 * fragment and posts the action.
 */
package app.notifications

import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import app.notifications2.SpeakerNotification
import com.google.android.material.dialog.MaterialAlertDialogBuilder

class NotificationDialogFragment : DialogFragment() {

    /**
     * Read on first access, so the arguments must already hold EXTRA_NOTIFICATION by then; a
     * missing entry makes the cast throw.
     */
    val notification: SpeakerNotification by lazy { requireArguments()[EXTRA_NOTIFICATION] as SpeakerNotification }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        MaterialAlertDialogBuilder(requireContext()).apply {
            setTitle(notification.title)
            setMessage(notification.message)
            setPositiveButton(notification.positiveAction?.buttonTitle, DialogButtonListener(this@NotificationDialogFragment, 0))
            setNegativeButton(notification.negativeAction?.buttonTitle, DialogButtonListener(this@NotificationDialogFragment, 1))
            setNeutralButton(notification.neutralAction?.buttonTitle, DialogButtonListener(this@NotificationDialogFragment, 2))
        }.create()

    companion object {
        @JvmField
        val TAG: String = NotificationDialogFragment::class.java.name

        /** The argument that carries the notification shown; the main screen sets it. */
        const val EXTRA_NOTIFICATION = "notification_data"
    }
}
