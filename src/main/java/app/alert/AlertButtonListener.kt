package app.alert

import android.content.DialogInterface
import android.os.Bundle
import app.browser.AlertAction2
import app.browser.BrowserAlert
import com.dravovex.streamunlimitedapi.model.settings.KefStreamBitrate
import kotlin.jvm.internal.Ref

/**
 * One listener per button. The result carries only this button's action, so the receiver tells
 * buttons apart by the parcel, not by which.
 */
internal class AlertButtonListener(
    private val fragment: AlertDialogFragment,
    private val model: BrowserAlert,
    private val action: AlertAction2,
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        // Hands the chosen action back as a result keyed by the alert's action id
        fragment.parentFragmentManager.setFragmentResult(
            model.actionId.raw,
            Bundle().apply {
                putParcelable("alert_action_result", action)
            }
        )
    }
}

/**
 * Writes the tapped option into a ref the caller shares, so the last tap wins.
 */
internal class BitrateOptionListener(
    private val selected: Ref.ObjectRef<KefStreamBitrate>,
    private val options: List<KefStreamBitrate>,
    private val current: KefStreamBitrate,
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        // Falls back to the current bitrate when the index is out of range
        selected.element = options.getOrElse(which) { current }
    }
}
