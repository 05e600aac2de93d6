/*
 * Defines status presets that set the visibility of a progress spinner and of a message text view.
 * The fragment picks one preset for each source state and invokes it with those two views.
 */
package app.flow

import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import com.dravovex.connect.R

/**
 * visibility is a View visibility constant for the spinner; text is a string resource id.
 */
class StatusMessageBinder(
	private val visibility: Int,
	private val text: Int
) : (ProgressBar, TextView) -> Unit {

	override fun invoke(
		progress: ProgressBar,
		messageView: TextView
	) {
		progress.visibility = visibility
		// Every StatusMessageBinder shows the message; only NONE hides it.
		messageView.visibility = View.VISIBLE
		messageView.setText(text)
	}

	companion object {

		val POWERING_ON: (ProgressBar, TextView) -> Unit = StatusMessageBinder(View.VISIBLE, R.string.remote_tab_powering_on)

		val POWERING_OFF: (ProgressBar, TextView) -> Unit = StatusMessageBinder(View.VISIBLE, R.string.remote_tab_powering_off)

		/**
		 * This preset and the next hide the spinner and show only text.
		 */
		val NOT_AVAILABLE: (ProgressBar, TextView) -> Unit = StatusMessageBinder(View.GONE, R.string.playback_not_available_in_standby_mode)

		val NOT_CONNECTED: (ProgressBar, TextView) -> Unit = StatusMessageBinder(View.GONE, R.string.speaker_not_connected)

		/** Hides both the spinner and the message. */
		val NONE: (ProgressBar, TextView) -> Unit = { progress, messageView ->
			progress.visibility = View.GONE
			messageView.visibility = View.GONE
		}
	}
}
