package app.common

import android.os.Handler
import android.os.Looper

/**
 * Builds a new object on each call: kind 0 gives a main-looper Handler, and any other kind gives a
 * SharedInstance.
 */
internal class LazyProvider private constructor(
    private val kind: Int,
) : () -> Any {
    override fun invoke(): Any {
        return when (kind) {
            0 -> Handler(Looper.getMainLooper())
            else -> SharedInstance()
        }
    }

    companion object {
        /**
         * The constructor is private, so these two are the only providers.
         */
        val handlerFactory = LazyProvider(0)
        val defaultFactory = LazyProvider(1)
    }
}
