package app.support

import app.auth.userModel
import kotlinx.coroutines.flow.first

/**
 * first() returns the connection state the signed-in user's speakers are in now, then stops
 * collecting; with nobody signed in there is no connection.
 */
suspend fun SupportViewModel.observeRequest() =
    deviceRepository.userModel?.connectionState?.first()
