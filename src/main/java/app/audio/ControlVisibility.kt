package app.audio

import android.view.View
import android.widget.SeekBar

/**
 * How a player button that can't be used right now is shown.
 */
enum class ControlVisibility {
    /** Shown greyed out. */
    DISABLED,

    /** Keeps its place but is invisible. */
    HIDDEN,

    /** Takes no room. */
    GONE;

    /** A button with a click listener can be used, so it is shown enabled; one without is shown as this value says. */
    fun applyTo(view: View) {
        if (view.hasOnClickListeners()) {
            view.visibility = View.VISIBLE
            view.isEnabled = true
        } else {
            applyToDisabled(view)
        }
    }

    fun applyToSeekBar(seekBar: SeekBar) = applyToDisabled(seekBar)

    private fun applyToDisabled(view: View) {
        view.isEnabled = false
        view.visibility = when (this) {
            DISABLED -> View.VISIBLE
            HIDDEN -> View.INVISIBLE
            GONE -> View.GONE
        }
    }
}
