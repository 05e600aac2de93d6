/*
 * Sets the showUpdateSuccess preference to true, then clears the update repository's state.
 */
package app.onboarding2

class ShowUpdateSuccessCoroutine(private val viewModel: ConnectViewModel) {

    suspend fun run() {
        viewModel.connectionManager.analytics.preferences.putBoolean("showUpdateSuccess", true)
        viewModel.connectionManager.updateRepository.clearState()
    }
}
