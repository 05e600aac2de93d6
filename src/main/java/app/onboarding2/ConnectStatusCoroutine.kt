/*
 * Suspends on runWithBusyFlag of the view model's connection manager.
 */
package app.onboarding2

class ConnectStatusCoroutine(private val viewModel: ConnectViewModel) {

    suspend fun run() {
        viewModel.connectionManager.runWithBusyFlag()
        return Unit
    }
}
