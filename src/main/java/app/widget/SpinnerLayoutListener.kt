package app.widget

import android.view.ViewTreeObserver
import androidx.appcompat.widget.AppCompatSpinner

/**
 * Opens the spinner's list below the spinner rather than over it, once the spinner has been laid
 * out and its height is known.
 */
class SpinnerLayoutListener(private val spinner: AppCompatSpinner) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        if (spinner.height > 0 && spinner.dropDownVerticalOffset != spinner.height) {
            spinner.dropDownVerticalOffset = spinner.height
        }
    }
}
