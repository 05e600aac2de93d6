/*
 * Fills the status area with a Wi-Fi playback hint and always hides the spinner. If a description
 * is available, it builds the message from three string resources, attaching WifiHintLinkAction to
 * the second.
 */
package app.flow

import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import app.ui.text.appendLinkText
import com.dravovex.connect.R

class WifiHintBinder(
	private val isDescriptionAvailable: Boolean
) : (ProgressBar, TextView) -> Unit {

	override fun invoke(
		progress: ProgressBar,
		messageView: TextView
	) {
		progress.visibility = View.GONE
		if (isDescriptionAvailable) {
			messageView.visibility = View.VISIBLE
			val context = messageView.context
			val string = context.getString(R.string.playback_not_started_in_wifi_part1)
			// The inner call appends part 2 with the link action; the outer call appends part 3
			// with none.
			messageView.text = appendLinkText(
				appendLinkText(string, context, R.string.playback_not_started_in_wifi_part2, WifiHintLinkAction, true),
				context,
				R.string.playback_not_started_in_wifi_part3,
				null,
				false
			)
			// Lets clickable spans in the text receive taps.
			messageView.movementMethod = LinkMovementMethod.getInstance()
		} else {
			// INVISIBLE keeps the view's space in the layout, unlike GONE.
			messageView.visibility = View.INVISIBLE
		}
	}
}
