/*
 * A settings row with a title, an optional subtitle and a stepped slider whose readout and
 * listener follow the slider value. bind wires the slider callbacks and then calls bindLabels,
 * which sets the range, the limit labels and the snapped starting value. Both methods reuse one
 * cached binding as long as the same view is passed in again.
 */
package app.settings2

import android.view.View
import com.dravovex.connect.R
import app.ui.binding.ValueSliderBinding
import kotlin.math.round
import logging.Logger
import ui.bindSlider

/**
 * refineValue changes only the shown number; the listener gets the raw slider value as an Int.
 */
class PreferencesItemWithSlider(
    private val value: Int,
    private val labelRes: Int?,
    private val currentValue: Int,
    private val minValue: Int,
    private val maxValue: Int,
    private val stepSize: Int,
    private val unit: VolumeListener,
    private val refineValue: (Int) -> Int = SubtitleProvider.INT_CONVERTER
) : SettingItem() {
    override val title: String
        get() = value.toString()

    override val layoutRes: Int
        get() = R.layout.view_setting_with_slider


    lateinit var binding: ValueSliderBinding
    override fun bind(view: View) {
        Logger.debug("PreferencesItemWithSlider bind " + unit.hashCode())
        // A binding is reused only for the same view; another view passed in is bound anew.
        if(!::binding.isInitialized || binding.root !== view)
            binding = ValueSliderBinding.bind(view)
        binding.run {
            // Inside binding.run, currentValue names the readout TextView, not the constructor
            // value; bindSlider decides when each lambda is called.
            valueSlider.bindSlider(
                { currentValue.text = refineValue(valueSlider.value.toInt()).toString() },
                { unit.onVolumeChanged(valueSlider.value.toInt()) })
        }
        bindLabels(view)
    }

    override fun bindLabels(view: View) {
        if(!::binding.isInitialized || binding.root !== view)
            binding = ValueSliderBinding.bind(view)
        binding.run { valueSlider.run { stepSize = this@PreferencesItemWithSlider.stepSize.toFloat()
            valueFrom = minValue.toFloat(); minValueText.text = minValue.toString()
            valueTo = maxValue.toFloat(); maxValueText.text = maxValue.toString()
            startLimiter.visibility = View.GONE
            endLimiter.visibility = View.GONE
            // Snap the current value to the nearest step inside the slider range
            value = (round(this@PreferencesItemWithSlider.currentValue / stepSize) * stepSize).coerceIn(valueFrom, valueTo)
            post { currentValue.text = refineValue(value.toInt()).toString() } }
            title.setText(value); labelRes?.let { subtitle.visibility = View.VISIBLE
                subtitle.setText(it) } ?: run { subtitle.visibility = View.GONE }
        }
    }

    /**
     * refineValue is left out of the comparison.
     */
    override fun isSameItem(other: SettingItem): Boolean {
        if(other !is PreferencesItemWithSlider) return false
        return currentValue == other.currentValue && unit == other.unit && value == other.value
                && labelRes == other.labelRes && minValue == other.minValue
                && maxValue == other.maxValue && stepSize == other.stepSize
    }

    override fun release() {}

}
