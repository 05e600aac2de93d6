package app.onboarding2

import app.result.CheckConnection
import kotlinx.coroutines.flow.first

/**
 * Passes the name on to the speaker's device state when it is available, then asks to check the
 * connection.
 */
class ConnectionCheckCoroutine(private val viewModel: ConnectViewModel, private val name: String) {

    suspend fun run() {
        // first() suspends until the firmware flow emits once; a null state or a missing
        // nameWriter skips writing the name.
        val firmwareUpdateState = viewModel.wifiRepository.firmwareFlow.first()
        val firmwareUpdateState2 = firmwareUpdateState?.deviceState?.nameWriter
        if (firmwareUpdateState2 == null) {
            viewModel.setUserIntent(CheckConnection(name))
        } else {
            // The name is written before CheckConnection is set, so the check always follows the
            // write.
            firmwareUpdateState2.writeName(name)
            viewModel.setUserIntent(CheckConnection(name))
        }
    }
}
