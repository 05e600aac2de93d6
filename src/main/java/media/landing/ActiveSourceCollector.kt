/*
 * Maps a connection's play-queue state to whether the current track's song has a source id, or
 * emits one false.
 */
package media.landing

import app.speaker5.SpeakerConnection
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map

fun ActiveSourceCollector(connection: SpeakerConnection?): Flow<Boolean> {
    val queueStateFlow = connection?.player?.playQueue?.queueStateFlow
    return queueStateFlow?.map { it.currentTrack?.playableSong?.sourceId != null } ?: flowOf(false)
}
