/*
 * Watches firmware status and emits the forced-update flag once for each device id that newly
 * reports an available update. The set of seen ids lasts only as long as this view model.
 */
package app.alerts

import androidx.lifecycle.viewModelScope
import app.firmware2.FirmwareUpdateManager
import app.ui4.BaseViewModel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch

class AlertSeenStore(private val repository: FirmwareUpdateManager) : BaseViewModel() {

    private val mSeenUpdates = LinkedHashSet<String>()

    /**
     * There is no replay and no buffer, so a value emitted while nothing collects is lost, and
     * that device is still marked as seen.
     */
    val mForcedUpdateActionChannel = MutableSharedFlow<Boolean>()

    init {
        // Emits the forced-update flag once for each newly available update
        viewModelScope.launch {
            repository.firmwareStatus
                .filterNotNull()
                .distinctUntilChanged()
                .collectLatest { status ->
                    val volume = status.deviceId
                    if (!status.newUpdateAvailable || volume == null) return@collectLatest
                    if (mSeenUpdates.contains(volume)) return@collectLatest
                    mForcedUpdateActionChannel.emit(status.forcedUpdate)
                    // The id is added only after emit returns. If a newer status cancels a
                    // suspended emit, the id stays unseen and can be emitted later.
                    mSeenUpdates.add(volume)
                }
        }
    }

}
