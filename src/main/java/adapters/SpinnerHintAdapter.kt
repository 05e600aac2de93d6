package adapters

import android.content.Context
import android.widget.ArrayAdapter

/**
 * A spinner adapter whose last item is a hint: it is shown while selected but left out of the
 * drop-down, so selecting position [getCount] shows the hint.
 */
class SpinnerHintAdapter(context: Context) :
    ArrayAdapter<String>(context, android.R.layout.simple_spinner_item) {

    init {
        setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
    }

    override fun getCount(): Int = (super.getCount() - 1).coerceAtLeast(0)
}
