/*
 * Wraps one suspending country-code sync on the given StateHolder.
 */
package app.alerts

import app.alerts.StateHolder

class ConnectionRefreshJob (private val connectionStateHolder: StateHolder) {

    suspend fun run() {
        connectionStateHolder.syncCountryCode()
    }
}
