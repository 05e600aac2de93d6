package app.flow

import app.auth.SessionManager
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map

class SpeakerBinding(
    private val speaker: SessionManager,
    private val featuresMapper: InputSourceFeaturesMapper
) {

    /**
     * Each session change cancels the previous features flow; with no session, null goes through
     * the mapper.
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    fun buildStatusFlow() = speaker.activeSessionStateFlow
        .flatMapLatest { session -> session?.inputSourceFeatures ?: flowOf(null) }
        .map { features -> featuresMapper.map(features) }
}
