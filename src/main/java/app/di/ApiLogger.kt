package app.di

import timber.log.Timber
import sk.n_2

// File: ApiLogger.kt
object ApiLogger {

    @JvmStatic
    fun logSafely(message: String) {
        if (!n_2.t0(message, "username", false) &&
            !n_2.t0(message, "password", false)
        ) {
            Timber.tag("ApiClient")
            Timber.i(message)
        }
    }
    
}
