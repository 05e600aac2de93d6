package app.streamsettings

import android.view.View
import androidx.lifecycle.LifecycleOwner
import com.dravovex.connect.databinding.ViewCardRowBinding

/**
 * Fills the card rows of the network and streaming screen: a title, and an optional trailing value
 * with the row's tap action.
 */
object ItemBindings {
    /** Sets the row's title; [clickable] rows take taps once an action is bound. */
    fun bindCardRow(row: ViewCardRowBinding, titleRes: Int, clickable: Boolean) {
        row.primaryText.setText(titleRes)
        row.root.isClickable = clickable
        row.secondaryText.visibility = View.GONE
    }

    /**
     * Shows the value [value] gives (none when null) and runs [action] on a tap while [owner] is at
     * least started, so a tap during a transition away does nothing.
     */
    fun bindTrailingAction(row: ViewCardRowBinding, owner: LifecycleOwner, value: (() -> String)?, action: () -> Unit) {
        row.secondaryText.text = value?.invoke()
        row.secondaryText.visibility = if (value == null) View.GONE else View.VISIBLE
        row.root.setOnClickListener {
            if (owner.lifecycle.currentState.isAtLeast(androidx.lifecycle.Lifecycle.State.STARTED)) action()
        }
    }
}
