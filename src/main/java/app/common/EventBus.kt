package app.common

import android.os.Handler
import android.os.Looper

/**
 * Runs work later on the main thread. Screens use it to act after the current frame (clearing
 * click states, scrolling to the top) and workers use it to show toasts and notices from their
 * own threads.
 */
object EventBus {
    private val handler by lazy { Handler(Looper.getMainLooper()) }

    fun mainHandler(): Handler = handler

    fun post(block: () -> Any?) {
        handler.post { block() }
    }

    /** Queued behind what the main thread is doing now, for view work that must wait for it. */
    fun postBehind(block: () -> Any?) {
        handler.post { block() }
    }
}
