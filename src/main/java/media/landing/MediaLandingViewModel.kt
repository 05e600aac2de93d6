package media.landing

import app.ui4.BaseViewModel
import app.ui4.DeviceStateHolder
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/** State of the music tab's landing: whether the play-queue entry is offered. */
class MediaLandingViewModel(stateHolder: DeviceStateHolder) : BaseViewModel() {
    /** The play queue lives on the speaker, so it can be opened while one is connected. */
    val playQueueAvailable: Flow<Boolean> = stateHolder.firmwareFlow.map { it != null }
}
