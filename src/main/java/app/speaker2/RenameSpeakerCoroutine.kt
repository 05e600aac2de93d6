/*
 * Asks the session's user model to rename the view model's device to speakerName, and passes a
 * RenameSpeakerCallback to receive the reply.
 */
package app.speaker2

import app.auth.userModel
import logging.Logger3

class RenameSpeakerCoroutine(private val viewModel: SpeakerSettingsViewModel,
                             private val speakerName: String) {

    suspend fun rename() {
        // Renaming goes ahead only when networkName holds true. An empty or false value is logged
        // and the call returns without renaming.
        if (viewModel.networkName.value.orElse(false).not()) {
            Logger3.log("User is trying to sneaky rename speaker")
            return
        }

        val deviceManager = viewModel.session.userModel ?: return
        val callback = RenameSpeakerCallback(viewModel)
        deviceManager.renameSpeaker(viewModel.device, speakerName, callback)
    }
}
