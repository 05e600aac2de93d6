/*
 * Tracks and changes the speaker's input source using the physical-source and speaker-status
 * settings. stateFlow joins the two into InputSourceState, including whether a change is allowed,
 * and shares the result with subscribers. switchSource checks the same rule against the settings'
 * current values. It then writes the requested physical source, or standby when that source is
 * already active.
 */
package app.flow

import app.speaker.SpeakerSettings
import app.collections.util.AppHelpers
import com.dravovex.streamunlimitedapi.model.base.ApiKefSpeakerStatus
import com.dravovex.streamunlimitedapi.model.base.kefPhysicalSource
import com.dravovex.streamunlimitedapi.model.settings.ApiPhysicalSource
import inputsource.ContentKey
import inputsource.InputSourceState
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.scan
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.transformLatest
import logging.Logger3

class SourceSwitcher(
    airableContext: SpeakerSettings
) {

    private val speakerStatus = airableContext.speakerStatus
    private val sourceState = airableContext.physicalSource

    /**
     * The source side replays its latest pair to late subscribers, and the status side starts as
     * standby. So the combine emits once a physical source arrives. scan first emits an all-null
     * state, and the final shareIn replays the latest state. Each shared stage keeps its upstream
     * running 5 seconds after its last subscriber leaves.
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    val stateFlow = combine(
        sourceState.flow
            .map { physicalSource -> physicalSource to physicalSource.toInputSource() }
            .transformLatest { sources -> emit(sources) }
            .shareIn(MainScope(), SharingStarted.WhileSubscribed(5000), 1),
        speakerStatus.flow
            .stateIn(MainScope(), SharingStarted.WhileSubscribed(5000), ApiKefSpeakerStatus.standby)
    ) { (physicalSource, inputSource), status ->
        InputSourceState(
            physicalSource = physicalSource,
            speakerStatus = status,
            inputSource = inputSource,
            changeAllowed = inputSource.isSourceChangeAllowed(status)
        )
    }
        .scan(InputSourceState(null, null, null, null)) { _, state -> state }
        .shareIn(MainScope(), SharingStarted.WhileSubscribed(5000), 1)

    // A source can only be changed while the speaker's standby state matches the current source.
    private fun ContentKey?.isSourceChangeAllowed(speakerStatus: ApiKefSpeakerStatus?) =
        this != ContentKey.STANDBY && speakerStatus != ApiKefSpeakerStatus.standby || this == ContentKey.STANDBY && speakerStatus == ApiKefSpeakerStatus.standby


    /**
     * Reads status and source through value rather than by collecting. Any exception is logged and
     * swallowed, so callers never see a failure, and a disallowed change returns quietly.
     */
    suspend fun switchSource(source: ContentKey, originatingFromHomePageSourceButton: Boolean = false) { try {
        val speakerStatus = speakerStatus.value

        val currentSource = sourceState.value.toInputSource()
        // E.g. source WIFI while the status is standby gives false, and nothing is written.
        // STANDBY with standby gives true.
        if (currentSource.isSourceChangeAllowed(speakerStatus)) {
            Logger3.debug("Source change allowed")
            // selecting the active source again puts the speaker into standby
            if (currentSource == source) {
                // E.g. requesting WIFI while WIFI is active logs and writes STANDBY.
                AppHelpers.logInputSource(ContentKey.STANDBY, originatingFromHomePageSourceButton)

                val apiPhysicalSource = kefPhysicalSource(ContentKey.toApiSource(ContentKey.STANDBY))

                sourceState.setValue(apiPhysicalSource.value)
            } else {
                AppHelpers.logInputSource(source, originatingFromHomePageSourceButton)

                val apiPhysicalSource = kefPhysicalSource(ContentKey.toApiSource(source))

                sourceState.setValue(apiPhysicalSource.value)
            }
        }
    } catch (e: Exception) {
        Logger3.error(e, "Failed to switch input source")
    } }

    /**
     * Maps each listed physical source to the ContentKey of the same name; null stays null.
     */
    private fun ApiPhysicalSource?.toInputSource() = when (this) {
        ApiPhysicalSource.standby -> ContentKey.STANDBY
        ApiPhysicalSource.wifi -> ContentKey.WIFI
        ApiPhysicalSource.bluetooth -> ContentKey.BLUETOOTH
        ApiPhysicalSource.tv -> ContentKey.TV
        ApiPhysicalSource.optical -> ContentKey.OPTICAL
        ApiPhysicalSource.coaxial -> ContentKey.COAXIAL
        ApiPhysicalSource.analog -> ContentKey.ANALOG
        ApiPhysicalSource.usb -> ContentKey.USB
        null -> null
    }
}
