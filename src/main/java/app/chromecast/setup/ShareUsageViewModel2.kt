/*
 * Exposes the speaker's Chromecast activation and usage-sharing states, read from the firmware
 * flow, and writes usage-sharing changes back.
 */
package app.chromecast.setup

import androidx.lifecycle.viewModelScope
import app.device.CommunicationState
import app.logging.Logger
import app.ui4.BaseViewModel
import app.ui4.DeviceStateHolder
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

class ShareUsageViewModel2(deviceStateHolder: DeviceStateHolder
) : BaseViewModel() {

  /**
   * Each state stays collected for 5 seconds after the last subscriber leaves, so a quick view
   * recreation doesn't restart the upstream. It is null before any firmware arrives.
   */
  val activationState: StateFlow<CommunicationState<Boolean>?> = deviceStateHolder.firmwareFlow.map { value -> value?.communication?.chromecastActivated
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), null)

  val shareUsageState: StateFlow<CommunicationState<Boolean>?> = deviceStateHolder.firmwareFlow.map { value -> value?.communication?.shareUsage
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), null)


  suspend fun setShareUsage(shareUsage: Boolean) {
    Logger.debug("setShareUsageWithGoogle $shareUsage")
    // With no share-usage state there is nothing to write, yet the second log line still runs.
    shareUsageState.value?.emit(shareUsage)

    Logger.debug("Sharing was set to $shareUsage")
  }

}
