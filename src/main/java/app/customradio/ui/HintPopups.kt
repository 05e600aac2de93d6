package app.customradio.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.annotation.LayoutRes

/**
 * Shows a hint under the view it explains, in a popup that a tap on the hint or outside it closes.
 */
internal object HintPopups {
    fun show(@LayoutRes layout: Int, anchor: View, onDismiss: (() -> Unit)?) {
        val hint = LayoutInflater.from(anchor.context).inflate(layout, null)
        val popup = PopupWindow(hint, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
        hint.setOnClickListener { popup.dismiss() }
        if (onDismiss != null) popup.setOnDismissListener { onDismiss() }
        popup.showAsDropDown(anchor)
    }
}
