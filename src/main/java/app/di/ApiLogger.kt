package app.di

import nn.d_2
import sk.n_2

// File: ApiLogger.kt
object ApiLogger {

    @JvmStatic
    fun logSafely(message: String) {
        if (!n_2.t0(message, "username", false) &&
            !n_2.t0(message, "password", false)
        ) {
            d_2.a.p("ApiClient")
            d_2.a.f(message)
        }
    }
    
}
