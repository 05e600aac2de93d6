/*
 * Handles the three buttons of the support contact dialog, choosing behaviour by the action index
 * given at construction. Index 0 opens RenbetiaActivity, 1 only closes the dialog, and any other
 * value shows the privacy policy confirmation. Each branch first claims the owner's shared
 * actionTaken flag, so only the first claimant acts.
 */
package app.support

import android.content.DialogInterface
import com.dravovex.connect.renbetia.RenbetiaActivity

class ContactSupportClickListener(
    private val owner: SupportContactDialogFragment,
    private val action: Int
) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        when (action) {
            // smart assistant
            0 -> {
                if (owner.actionTaken.compareAndSet(false, true)) {
                    val intent = RenbetiaActivity.createIntent(owner.requireActivity())
                    owner.startActivity(intent)
                }
            }
            // cancel
            1 -> {
                // Claiming the flag even on cancel keeps any later onCancel on the owner from
                // starting RenbetiaActivity.
                owner.actionTaken.compareAndSet(false, true)
            }
            else -> {
                if (owner.actionTaken.compareAndSet(false, true)) {
                    PrivacyPolicyAlertDialogFragment().show(
                        owner.parentFragmentManager,
                        "PrivacyAlertConfirmationDialogFragment"
                    )
                }
            }
        }
    }
}
