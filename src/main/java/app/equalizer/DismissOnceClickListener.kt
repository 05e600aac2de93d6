/*
 * A click listener that closes a SubSetupDialogFragment, using the AtomicBoolean it is given as a
 * one-shot latch.
 */
package app.equalizer

import android.view.View
import java.util.concurrent.atomic.AtomicBoolean

// Dismisses the setup dialog on the first click only
class DismissOnceClickListener(
    val applied: AtomicBoolean,
    val dialog: SubSetupDialogFragment,
    val mode: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (mode) {
            0 -> {
                // compareAndSet lets exactly one caller flip the flag from false to true, so
                // repeated clicks never dismiss twice.
                if (applied.compareAndSet(false, true)) {
                    dialog.dismiss()
                }
            }
            else -> {
                if (applied.compareAndSet(false, true)) {
                    dialog.dismiss()
                }
            }
        }
    }

}
