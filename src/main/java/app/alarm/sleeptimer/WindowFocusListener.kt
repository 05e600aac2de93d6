/*
 * Stops the setup screen's preview through its view model whenever the window loses focus; gaining
 * focus does nothing.
 */
package app.alarm.sleeptimer

import android.view.ViewTreeObserver

internal class WindowFocusListener(
    private val fragment: AlarmSetupFragment
) : ViewTreeObserver.OnWindowFocusChangeListener {

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        if (!hasFocus) {
            fragment.viewModel.stopPreview()
        }
    }
}
