/*
 * A Runnable that formats the captured value with the binding root's context and writes it to the
 * row's current value label next to the slider. The value is fixed at construction, so a later run
 * still shows that value.
 */
package app.settings2

import android.content.Context
import app.slider.updateCurrentValueLabel
import app.ui.binding.SliderRowBinding
import com.google.android.material.slider.Slider

class CurrentValueUpdater(
    private val binding: SliderRowBinding,
    private val valueFormatter: (Context, Float) -> String,
    private val value: Float,
    private val valueSlider: Slider
) : Runnable {
    override fun run() {
        val currentValue = binding.currentValue
        val context = binding.root.context
        updateCurrentValueLabel(currentValue, valueFormatter(context, value), valueSlider)
    }
}
