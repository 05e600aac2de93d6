package app.alerts

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.os.bundleOf
import app.browser.BrowserAlert
import com.dravovex.connect.mediabrowser.BrowserBaseFragment

/** A message the speaker answered a browse with, shown as its own browser screen. */
fun BrowserAlert.toFragment(): BrowserBaseFragment = AlertScreenFragment().apply {
    arguments = bundleOf("message_extra" to this@toFragment)
}

/**
 * Shows the alert's title and text with one button per action. The chosen action goes back as a
 * result under the alert's action id, and the screen closes.
 */
class AlertScreenFragment : BrowserBaseFragment() {
    private val alert: BrowserAlert by lazy {
        val args = requireArguments()
        (if (Build.VERSION.SDK_INT >= 33) args.getParcelable("message_extra", BrowserAlert::class.java)
        else @Suppress("DEPRECATION") args.getParcelable("message_extra"))!!
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        LinearLayout(inflater.context).apply {
            orientation = LinearLayout.VERTICAL
            addView(TextView(context).apply { text = alert.title })
            addView(TextView(context).apply { text = alert.subtitle })
            alert.actions.forEach { action ->
                addView(Button(context).apply {
                    text = action.title
                    setOnClickListener {
                        parentFragmentManager.setFragmentResult(alert.actionId.raw, bundleOf("alert_action_result" to action))
                        browserScreen?.dismissTag(this@AlertScreenFragment.tag ?: alert.id)
                    }
                })
            }
        }
}
