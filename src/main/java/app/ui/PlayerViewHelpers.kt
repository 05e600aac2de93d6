package app.ui

import android.content.Context
import android.content.pm.PackageManager
import android.view.View
import androidx.lifecycle.LifecycleOwner
import app.compose2.ViewExtensions
import com.google.android.material.slider.Slider

/** True when an app with this package name is installed. */
fun Context.containsPackage(packageName: String): Boolean =
    try {
        packageManager.getPackageInfo(packageName, 0)
        true
    } catch (e: PackageManager.NameNotFoundException) {
        false
    }

/** A click listener that runs this action at most once per 500 ms. */
fun (() -> Unit).debounced(owner: LifecycleOwner?): View.OnClickListener = ViewExtensions.debounced(this, owner)

/** Calls [onStart] when the user starts dragging the slider and [onStop] when they let go. */
fun Slider.setOnTrackingListeners(onStart: (Slider) -> Unit, onStop: (Slider) -> Unit) {
    addOnSliderTouchListener(object : Slider.OnSliderTouchListener {
        override fun onStartTrackingTouch(slider: Slider) = onStart(slider)

        override fun onStopTrackingTouch(slider: Slider) = onStop(slider)
    })
}
