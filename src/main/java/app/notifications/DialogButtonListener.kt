/*
 * Turns a click on one of the notification dialog's buttons into an EventBus post of the matching
 * action from the fragment's notification. The button is chosen by buttonIndex, fixed at
 * construction, and the dialog's own which argument is ignored.
 */
package app.notifications

import android.content.DialogInterface
import org.greenrobot.eventbus.EventBus

class DialogButtonListener(
    private val fragment: NotificationDialogFragment,
    private val buttonIndex: Int
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        // 0 = positive, 1 = negative, anything else = neutral
        when (buttonIndex) {
            // A missing action for the chosen button means nothing is posted.
            0 ->
                fragment.notification.positiveAction?.let(EventBus.getDefault()::post)
            1 ->
                fragment.notification.negativeAction?.let(EventBus.getDefault()::post)
            else ->
                fragment.notification.neutralAction?.let(EventBus.getDefault()::post)
        }
    }
}
