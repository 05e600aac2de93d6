/*
 * Wraps one deferred action chosen by the integer status. Status 0 runs a FirebaseTask, 1 builds
 * an EqualizerViewModelFactory from the fragment's view model, 2 returns the action cast, and any
 * other value shows the profile-type hint popup.
 */
package app.equalizer

import android.widget.ImageButton

import app.hints.HintPopup
import app.tasks.FirebaseTask
import app.ui.binding.DefaultProfileHolder
import com.dravovex.connect.R

class DeferredAction(
    @JvmField
    val action: Any,
    @JvmField
    val status: Int
) : () -> Any {
    /**
     * The action is cast according to the status, so an action of the wrong type for its status
     * throws ClassCastException.
     */
    fun perform() {
        if (status != 0) {
            val cardView = (action as DefaultProfileHolder).header.eqProfileInfoButton
            HintPopup.showHintPopup(R.layout.view_hint_profile_type, cardView as ImageButton, null)
        } else {
            (action as FirebaseTask).run()
        }
    }

    // The status selects which deferred action this instance stands for.
    override fun invoke(): Any {
        when (status) {
            0 -> {
                perform()
                return Unit
            }
            1 -> return EqualizerViewModelFactory((action as EqualizerFragment).viewModel)
            2 -> return action as f4.y_2
            else -> {
                perform()
                return Unit
            }
        }
    }
}
