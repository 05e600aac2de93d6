/*
 * Sends a click from the profile-type dialog to createProfile: kind 0 means expert mode and any
 * other value means normal mode. The shared flag lets only the first click among the listeners
 * sharing it go through.
 */
package app.eq.profile

import android.view.View
import java.util.concurrent.atomic.AtomicBoolean

class ProfileTypeClickListener(
    val applied: AtomicBoolean,
    val dialog: ChooseProfileTypeDialog,
    val kind: Int,
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                if (applied.compareAndSet(false, true)) {
                    dialog.createProfile(true)
                }
            }
            else -> {
                if (applied.compareAndSet(false, true)) {
                    dialog.createProfile(false)
                }
            }
        }
    }
}
