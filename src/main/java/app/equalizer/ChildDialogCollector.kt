/*
 * Consumes a one-time Boolean event and, when consume() yields a value, hides the fragment's
 * loading indicator, then shows or hides the Kw1NotSupportedDialog in the child fragment manager.
 */
package app.equalizer

import app.eq.profile.Kw1NotSupportedDialog
import com.dravovex.connect.mediabrowser.OneTimeEvent

class ChildDialogCollector(
    val fragment: EqualizerFragment,
) {
    suspend fun invoke(oneTimeEvent: OneTimeEvent<Boolean>) {
        // A null result skips everything, so loading state and dialog stay unchanged.
        val it = oneTimeEvent.consume()
        if (it != null) {
            val isKw1Offline = it
            val fragment = this.fragment
            fragment.showLoading(false)
            if (isKw1Offline) {
                Kw1NotSupportedDialog.Companion.show(fragment.childFragmentManager)
            } else {
                Kw1NotSupportedDialog.Companion.hide(fragment.childFragmentManager)
            }
        }
    }
}
