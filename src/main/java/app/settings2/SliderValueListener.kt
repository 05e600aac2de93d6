/*
 * A slider change callback that treats the slider value as an index into values. It writes the
 * formatted entry to the label only when showValue is set.
 */
package app.settings2

import android.content.Context
import android.widget.TextView
import app.slider.updateCurrentValueLabel
import app.ui.binding.SliderRowBinding
import com.google.android.material.slider.Slider

/** Maps the slider position to an entry of [values] and shows it formatted in [currentValue]. */
class SliderValueListener(
    private val values: List<Float>,
    private val showValue: Boolean,
    private val currentValue: TextView,
    private val valueFormatter: (Context, Float) -> String,
    private val binding: SliderRowBinding
) : (Slider, Float, Boolean) -> Unit {

    override fun invoke(slider: Slider, value: Float, fromUser: Boolean) {
        // The float is truncated, so 2.7 gives index 2. An index past the end, or a negative one,
        // gives null, and the label is left as it was.
        val mappedValue = values.getOrNull(value.toInt())
        // fromUser is not checked, so changes made from code update the label too.
        if (showValue && mappedValue != null) {
            val context = binding.root.context
            updateCurrentValueLabel(currentValue, valueFormatter(context, mappedValue), slider)
        }
    }
}
