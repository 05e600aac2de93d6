/*
 * On click, opens a hint popup anchored to the clicked view, passing the stored argument, which
 * may be null.
 */
package app.settings2

import android.view.View
import app.hints.showHintPopup

class ClickAction(private val argument: Int?) : View.OnClickListener {
    override fun onClick(v: View) {
        showHintPopup(argument, v, null)
    }
}
