/*
 * Shows a hint popup anchored to the clicked view, with the layout chosen by the kind given at
 * construction.
 */
package app.discovery

import android.view.View
import app.ui.hint.HintPopup
import com.dravovex.connect.R

class HintClickListener(
    private val kind: Int,
) : View.OnClickListener {
    override fun onClick(view: View?) {
        // Kind 0 does nothing. Kinds 1 and 2 show the same location-permission layout. Every other
        // value shows the second-wakeup-source layout. Each popup branch throws if the view is
        // null.
        when (kind) {
            0 -> Unit
            1 -> HintPopup
                .showHintPopup(R.layout.view_hint_location_permission_info, view!!, null)
            2 -> HintPopup
                .showHintPopup(R.layout.view_hint_location_permission_info, view!!, null)
            else -> HintPopup
                .showHintPopup(
                    R.layout.view_hint_second_wakeup_source,
                    view!!,
                    null
                )
        }
    }
}
