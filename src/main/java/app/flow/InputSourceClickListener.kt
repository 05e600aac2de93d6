/*
 * Click listener that maps a fixed index to an input source and hands it to the owner's source
 * view model for selection.
 */
package app.flow

import android.view.View
import inputsource.ContentKey

class InputSourceClickListener(
    private val owner: RemoteControlFragment,
    private val i: Int
) : View.OnClickListener {
    override fun onClick(view: View?) {
        // Any index outside 0 to 5 picks ANALOG.
        when(i) {
            0 -> ContentKey.WIFI
            1 -> ContentKey.BLUETOOTH
            2 -> ContentKey.TV
            3 -> ContentKey.OPTICAL
            4 -> ContentKey.COAXIAL
            5 -> ContentKey.USB
            else -> ContentKey.ANALOG
        }.also { owner.sourceViewModel.selectSource(it) }
    }
}
