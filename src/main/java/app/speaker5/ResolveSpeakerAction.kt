package app.speaker5

import app.discovery.SpeakerConnector
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import logging.Logger3

/**
 *
 * Fetch SpeakerDevice data
 * Resolves the speaker with [connector] and logs the error when resolving fails.
 *
 * @param connector [SpeakerConnector]
 * @return [SpeakerDevice] resolved speaker, or null if resolving failed.
 *
 */
suspend fun SpeakerDevice.resolveSpeaker(connector: SpeakerConnector): SpeakerDevice? {
    // Resolving runs on the Default dispatcher.
    val result = withContext(Dispatchers.Default) {
        ConnectSpeakerContinuation(this@resolveSpeaker, connector)
    }
    val value = result.getValueOrNull()
    val error = result.errorOrNull

    // A null value is the only failure signal; the error, which may itself be null, is logged and
    // never thrown.
    if (value == null) {
        Logger3.warn(error, "Failed to resolve ${this@resolveSpeaker}")
    }

    return value
}
