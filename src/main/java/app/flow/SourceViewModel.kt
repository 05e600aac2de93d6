/*
 * View model that exposes the active speaker's InputSourceState and passes source selections to
 * that speaker's SourceWitcher. sourceStateFlow follows SpeakerBinding's status flow and rebuilds
 * it whenever reset bumps the reload counter.
 */
package app.flow

import androidx.lifecycle.viewModelScope
import app.auth.SessionManager
import app.auth.activeSessionStateFlow
import app.ui4.BaseViewModel
import com.dravovex.connect.R
import dialog.DeviceKind
import dialog.DeviceRecord
import listeners.Listeners as EventBus
import inputsource.ContentKey
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import logging.Logger3

class SourceViewModel(
    private val speakerState: SessionManager,
    speakerBinding: SpeakerBinding
) : BaseViewModel() {

    /** Each reload subscribes to the speaker's source anew, which reads it again. */
    private val reloads = MutableStateFlow(0)

    /**
     * Starts as null. Because WhileSubscribed has no timeout, the upstream stops as soon as the
     * last subscriber leaves.
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    val sourceStateFlow = reloads.flatMapLatest { speakerBinding.buildStatusFlow() }.stateIn(
        scope = this.viewModelScope,
        started = SharingStarted.WhileSubscribed(),
        initialValue = null
    )

    fun selectSource(source: ContentKey) {
        this.viewModelScope.launch {
            // Takes only the session flow's first value; if it holds no SourceSwitcher, the
            // selection is dropped.
            val sourceSwitcher = speakerState.activeSessionStateFlow
                .activeSessionAs<SourceSwitcher>()
                .firstOrNull()

            if (sourceSwitcher == null) {
                Logger3.debug("No controller available to switch source")
                return@launch
            }

            val sourceState = sourceStateFlow.firstOrNull()
            // Only an explicit false blocks, so a null state still switches. When blocked, USB
            // posts a dialog event that leads to speaker preferences, and other sources are
            // ignored.
            if (sourceState?.changeAllowed == false) {
                when (source) {
                    ContentKey.USB -> EventBus.post(
                        DeviceRecord(
                            R.string.usb_disabled_dialog_title,
                            R.string.usb_disabled_dialog_message,
                            DeviceKind.GO_TO_SPEAKER_PREFERENCES
                        )
                    )
                    else -> {}
                }
            } else {
                sourceSwitcher.switchSource(source)
            }
        }
    }

    fun reset() {
        // A new counter value, e.g. 0 to 1, makes flatMapLatest cancel and rebuild the status
        // flow.
        reloads.value++
    }
}
