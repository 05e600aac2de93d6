package views

import com.dravovex.connect.databinding.ViewLabelValueRowBinding

/** Sets the row's label from a string resource. */
fun ViewLabelValueRowBinding.bindLabel(labelRes: Int) = label.setText(labelRes)

/** Shows [value] in the row's value slot. */
fun ViewLabelValueRowBinding.bindValue(value: String) {
    currentValue.text = value
}
