package app.browser2

import app.speaker5.SpeakerConnection
import app.ui4.BaseViewModel
import app.ui4.DeviceStateHolder
import kotlinx.coroutines.flow.StateFlow

/** Gives the music tab host the speaker connection it switches on. */
class MediaBrowserLandingViewModel(stateHolder: DeviceStateHolder) : BaseViewModel() {
    val source = ConnectionSource(stateHolder.firmwareFlow)

    /** [state] holds the active speaker connection, or null while none is connected. */
    class ConnectionSource(val state: StateFlow<SpeakerConnection?>)
}
