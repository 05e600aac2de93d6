package app.ui4

import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import timber.log.Timber

/**
 * Logs each lifecycle step of the screen it observes, so a crash report shows which screens were
 * open and in which state.
 */
class PromptState : LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        // The hex identity hash tells apart instances of the same class.
        Timber.d(
            "Fragment [%s {%s}] is in state [%s]", source.javaClass.simpleName,
            Integer.toHexString(System.identityHashCode(source)), event
        )
    }
}
