package app.settings2

import android.view.View
import android.widget.ViewFlipper

/**
 * Selects one of the three buttons, stores its index and reports the previous index to that option's callback.
 */
class ThreeStateClickListener(
    private val onSelect: (ViewFlipper) -> Unit,
    private val button: ViewFlipper,
    private val owner: ThreeStateRadioItem,
    private val caseId: Int,
) : View.OnClickListener {

    override fun onClick(v: View?): Unit = when (caseId) {
        // The old index is read before it is overwritten. Clicking the current button again still
        // calls its callback, with old equal to the new index.
        0 -> { onSelect(button); val old = owner.selected; owner.selected = 0; owner.options[0](old) }
        1 -> { onSelect(button); val old = owner.selected; owner.selected = 1; owner.options[1](old) }
        else -> { onSelect(button); val old = owner.selected; owner.selected = 2; owner.options[2](old) }
    }

}
