package listeners

import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner

/** Runs [action] on a tap only while [owner] is at least started, so a tap during a transition away does nothing. */
fun View.setClickListenerWithLifecycle(owner: LifecycleOwner, action: () -> Unit) {
    setOnClickListener {
        if (owner.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) action()
    }
}
