package app.ui.hint

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.annotation.LayoutRes

/** A short explanation shown in a popup under the info button that asked for it. */
object HintPopup {
    /** Shows [layout] under [anchor]; a touch outside the popup closes it. */
    fun showHintPopup(@LayoutRes layout: Int, anchor: View, texts: List<String>?) {
        val content = LayoutInflater.from(anchor.context).inflate(layout, null)
        PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
            .showAsDropDown(anchor)
    }
}
