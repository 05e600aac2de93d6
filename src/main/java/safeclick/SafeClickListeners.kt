package safeclick

import android.view.View

/**
 * Runs [action] at most once per [interval] ms, so a double tap does not start the same work twice.
 */
class SafeAction<T>(
    private val interval: Long,
    private val action: (T) -> Unit,
) : (T) -> Unit {
    /** Cleared by the owner's resume so the first action after returning always goes through. */
    var lastActionTime: Long = 0

    override fun invoke(value: T) {
        val now = System.currentTimeMillis()
        if (now - lastActionTime > interval) {
            lastActionTime = now
            action(value)
        }
    }
}

/** Passes a click on to [listener] at most once per [interval] ms. */
class SafeClickListener(
    private val listener: View.OnClickListener?,
    private val interval: Long,
) : View.OnClickListener {
    var lastClickTime: Long = 0

    override fun onClick(v: View) {
        val now = System.currentTimeMillis()
        if (now - lastClickTime > interval) {
            lastClickTime = now
            listener?.onClick(v)
        }
    }
}

/** Turns a long press into the given (throttled) click. */
class SafeLongClickListener(private val listener: View.OnClickListener) : View.OnLongClickListener {
    override fun onLongClick(v: View): Boolean {
        listener.onClick(v)
        return true
    }
}

/** Takes the long press so that releasing it does not also count as a click. */
class DefaultLongClickListener : View.OnLongClickListener {
    override fun onLongClick(v: View): Boolean = true
}
