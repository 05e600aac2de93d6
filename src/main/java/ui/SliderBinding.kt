package ui

import com.google.android.material.slider.Slider

/**
 * Runs [onValue] on every value change and [onStop] when the user lets go of the slider, so a
 * row can show the value while dragging and act on it once.
 */
fun Slider.bindSlider(onValue: () -> Unit, onStop: () -> Unit) {
    clearOnChangeListeners()
    clearOnSliderTouchListeners()
    addOnChangeListener { _, _, _ -> onValue() }
    addOnSliderTouchListener(object : Slider.OnSliderTouchListener {
        override fun onStartTrackingTouch(slider: Slider) = Unit
        override fun onStopTrackingTouch(slider: Slider) = onStop()
    })
}
