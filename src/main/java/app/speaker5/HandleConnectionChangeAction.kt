/*
 * Starts the current connection's event queue and rechecks the connection when connectivity
 * returns, and stops the queue when connectivity is lost.
 */
package app.speaker5

import app.events.ApiContext
import app.events.EventQueue
import app.collections.util.AppHelpers

suspend fun handleConnectionChangeAction(isConnected: Boolean, manager: DeviceManager) {
    val connection = AppHelpers.asHolderOrNull(manager.speakerState.value)
        ?.speakerConnection

    // With no connection holder neither branch matches, so the change is ignored.
    when {
        isConnected && connection != null -> {
            // Start event processing
            (connection.getScope()?.get<ApiContext>() as EventQueue?)?.startJobs()

            checkConnection(manager)
        }

        connection != null -> {
            // Pause event processing when disconnected
            (connection.getScope()?.get<ApiContext>() as EventQueue?)?.stopJobs()
        }
    }
}
