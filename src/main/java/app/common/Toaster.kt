/*
 * Shows at most one toast at a time from this instance: displayToast cancels the toast it showed
 * before, then shows a new one, optionally positioned. The companion helpers can be called from
 * any thread. Off the main looper, they post a ToastRunnable to EventBus's main handler. They
 * always pass a null xOffset.
 */
package app.common

import android.content.Context
import android.os.Looper
import android.widget.Toast
import androidx.annotation.StringRes

/**
 * Class responsible for displaying toast messages
 */
class Toaster constructor(private val context: Context) {
    
    companion object {
        fun showToastWithDefaults(
            toaster: Toaster,
            text: String,
            duration: Int = Toast.LENGTH_LONG,
            gravity: Int? = null,
            yOffset: Int? = null
        ) {
            // myLooper is null on a thread with no looper, which also takes the posting path.
            if (Looper.myLooper() != Looper.getMainLooper()) {
                EventBus.mainHandler().post(ToastRunnable(toaster, text, duration, gravity, null, yOffset))
            } else {
                toaster.displayToast(text, duration, gravity, null, yOffset)
            }
        }

        fun showResToast(toaster: Toaster, @StringRes resId: Int) {
            showToastWithDefaults(toaster, toaster.context.getString(resId))
        }
    }

    private var currentToast: Toast? = null

    fun displayToast(
        text: String,
        duration: Int,
        gravity: Int?,
        xOffset: Int?,
        yOffset: Int?
    ) {
        // currentToast has no locking, so displayToast must be called on the main thread, as the
        // companion helpers ensure.
        currentToast?.cancel()
        currentToast = Toast.makeText(
            context,
            text,
            duration
        ).apply {
            // Offsets apply only when gravity is given. For example, gravity null with yOffset 40
            // keeps the default placement. A given gravity with a null offset uses 0.
            gravity?.let {
                setGravity(
                    it,
                    xOffset ?: 0,
                    yOffset ?: 0
                )
            }
        }.also {
            it.show()
        }
    }
}
