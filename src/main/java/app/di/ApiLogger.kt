package app.di

import timber.log.Timber

// File: ApiLogger.kt
object ApiLogger {

    @JvmStatic
    fun logSafely(message: String) {
        if (!message.contains("username", false) &&
            !message.contains("password", false)
        ) {
            Timber.tag("ApiClient")
            Timber.i(message)
        }
    }
    
}
