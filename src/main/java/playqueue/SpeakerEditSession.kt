package playqueue

import androidx.lifecycle.viewModelScope
import app.ui3.CallbackAdapter
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.flow.stateIn
import playqueuemodel.QueueState
import app.ui4.BaseViewModel
import app.ui4.DeviceStateHolder

internal class SpeakerEditSession(val speaker: DeviceStateHolder) : BaseViewModel() {
    val connecting = MutableStateFlow(false)
    val status = MutableStateFlow<Map<Int, Int>>(emptyMap())
    var activeId = -1
    /**
     * Every firmware emission resets this to an empty list. Replay 1 gives late subscribers the
     * last value.
     */
    val states = speaker.firmwareFlow.mapLatest { emptyList<Int>() }
        .shareIn(viewModelScope, SharingStarted.WhileSubscribed(5000L), 1)

    val saver = CallbackAdapter(this, 21)

    /**
     * The size is read only when firmware emits, so changing status alone does not update this.
     */
    val debouncedQueries = speaker.firmwareFlow.mapLatest { QueueState(status.value.size, emptyList()) }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000L), QueueState(0, emptyList()))
}
