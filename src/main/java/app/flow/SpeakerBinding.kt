package app.flow

import app.auth.SessionManager
import app.auth.activeSessionStateFlow
import app.speaker5.AsApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map

class SpeakerBinding(
    private val speaker: SessionManager,
) {

    /**
     * Each session change cancels the previous speaker's source flow; with no speaker the state is
     * null.
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    fun buildStatusFlow() = speaker.activeSessionStateFlow
        .activeSessionAs<SourceSwitcher>()
        .flatMapLatest { switcher -> switcher?.stateFlow ?: flowOf(null) }
}

/**
 * The connected speaker's [T] from its session scope, or null while no speaker is connected.
 */
inline fun <reified T : Any> Flow<Any?>.activeSessionAs(): Flow<T?> =
    map { (it as? AsApi)?.speakerConnection?.activeScope?.getOrNull<T>() }
