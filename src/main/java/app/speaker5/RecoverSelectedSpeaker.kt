/*
 * Recovers a speaker by closing its scope, showing an initializing placeholder when the current
 * state unwraps to a speaker, then retrying until success or cancellation. A foreground pass
 * reconnects, registers the result and dispatches ON_RESOLVED. A failed pass closes the scope,
 * shows a disconnected or empty state and retries without pausing.
 */
package app.speaker5

import app.collections.util.AppHelpers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import logging.Logger3
import session.SessionEvent

suspend fun CoroutineScope.recoverSelectedSpeaker(manager: DeviceManager, speakerId: String) {
    Logger3.verbose("recovering selectedSpeakerConnection")
    val loadingState = manager.speakerState.value
    val speakerForPlaceholder = AppHelpers.unwrapOrNull(loadingState)
    Logger3.debug("Firma $loadingState $speakerForPlaceholder")
    manager.closeKoinScope(speakerId)
    speakerForPlaceholder?.let {
        manager.setConnectionState(InitializingState(speaker = it))
    }

    while (isActive) {
        runCatching {
            if (!manager.applicationState.isInForeground()) {
                // Cancellation during this delay is caught by runCatching, so the failure branch
                // runs once before isActive ends the loop.
                delay(1000L)
                return@runCatching
            } else {
                val speaker = manager.speakersById[speakerId]
                val resolved = reconnectSpeaker(speaker, manager, speakerId)
                registerSpeaker(manager, resolved)
                manager.knownDevices.dispatch(speakerId, SessionEvent.ON_RESOLVED)
                // This return exits recoverSelectedSpeaker itself, ending the loop once the
                // speaker is registered.
                return
            }
        }.onFailure { exception ->
            manager.closeKoinScope(speakerId)
            val speaker = manager.speakersById[speakerId]
            if (speaker != null) {
                manager.setConnectionState(DisconnectedState(speaker = speaker))
            } else {
                manager.setConnectionState(EmptyState)
            }
            Logger3.error(exception, "Recovering failed. App is in foreground: ${manager.applicationState.isInForeground()}")
        }
    }
}
