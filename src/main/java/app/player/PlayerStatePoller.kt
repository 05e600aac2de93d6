/*
 * Runs a player state request on the IO dispatcher, then emits the state to the collector on
 * success or logs the error otherwise.
 */
package app.player

import app.audio.PlayerState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext
import logging.Logger3

internal class PlayerStatePoller(private val host: PlaybackStateRepository) {

    suspend operator fun invoke(collector: FlowCollector<PlayerState>) {
        val result = withContext(Dispatchers.IO) {
            RequestPlayerStateJob(host)()
        }
        // Emission happens back in the caller's context, after withContext returns.
        result.valueOrNull?.let { collector.emit(it) }
        result.errorOrNull?.let { Logger3.instance.error(it, "Error start polling player state") }
    }
}
