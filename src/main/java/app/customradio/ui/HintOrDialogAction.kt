/*
 * Dispatches on kind. Kind 0 shows the not-playing hint layout, passing the fragment's hint view.
 * Any other value opens the add/edit dialog in the fragment's child fragment manager.
 */
package app.customradio.ui

import app.customradio.dialog.AddEditCustomRadioDialogFragment
import com.dravovex.connect.R

/**
 * Click handler for add radio button and not-playing hint on CustomRadiosFragment
 */
internal class HintOrDialogAction(
    private val fragment: CustomRadiosFragment,
    private val kind: Int
) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> {
                HintPopups.show(
                    R.layout.view_hint_radio_not_playing,
                    fragment.binding.notPlayingHint,
                    null
                )
            }
            else -> {
                AddEditCustomRadioDialogFragment.show(fragment.childFragmentManager)
            }
        }
    }
}
