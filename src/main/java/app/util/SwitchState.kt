package app.util

import android.widget.CompoundButton

/** Shows [checked] without calling [listener], which is attached again afterwards. */
fun CompoundButton.setSwitchState(checked: Boolean, listener: CompoundButton.OnCheckedChangeListener) {
    setOnCheckedChangeListener(null)
    isChecked = checked
    setOnCheckedChangeListener(listener)
}
