/*
 * Adapts a lambda to CompoundButton.OnCheckedChangeListener, passing the button and its new
 * checked state through unchanged.
 */
package app.settings2

import android.widget.CompoundButton

class CheckedChangeListener(private val handler: (CompoundButton, Boolean) -> Unit) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        handler(buttonView, isChecked)
    }
}
