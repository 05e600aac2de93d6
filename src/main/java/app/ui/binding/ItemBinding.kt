package app.ui.binding

import android.widget.Space
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding

/** One row of a speed log: the speed and the time it was measured; [kind] is stored as given. */
class ItemBinding(
    private val rootView: ConstraintLayout,
    val itemSpeed: TextView,
    val itemTime: TextView,
    val spacer: Space,
    val kind: Int,
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView
}
