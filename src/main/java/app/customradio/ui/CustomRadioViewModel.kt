/*
 * Backs the custom radio screen. It starts a chosen station on a connected device and exposes
 * state derived from the device. A station becomes API roles through the item factory and is
 * wrapped for loading by the controller. Without a controller, only a warning is logged and
 * nothing plays.
 */
package app.customradio.ui

import androidx.lifecycle.viewModelScope
import app.auth.SessionManager
import app.roles.ApiItemFactory
import app.ui4.BaseViewModel
import app.ui4.DeviceStateHolder
import com.dravovex.connect.mediabrowser.ApiService
import com.dravovex.connect.mediabrowser.customradio.model.CustomRadio
import com.dravovex.streamunlimitedapi.model.ApiRoles
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import playback.source.CustomRadio2
import timber.log.Timber

class CustomRadioViewModel(
    private val mediaRepository: SessionManager,
    private val deviceStore: DeviceStateHolder,
    private val rolesMapper: ApiItemFactory,
    val radioStore: CustomRadioRepository,
    val radioManager: CustomRadioRepository2
) : BaseViewModel() {

    /**
     * Holds the device id of the latest non-null firmware, starting at 1. It keeps collecting
     * upstream for 5 seconds after the last subscriber leaves.
     */
    val radioCount = deviceStore.firmwareFlow
        .filterNotNull()
        .map { it.deviceId }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000L), 1)

    private val selectedCount = MutableStateFlow(0)

    fun onRadioSelected(controller: ApiService?, radio: CustomRadio) {
        Timber.d("Selected custom radio station $radio")
        viewModelScope.launch {
            // Loading runs in viewModelScope, so it is cancelled when the view model is cleared.
            if (controller != null) controller.loadContent(CustomRadio2(buildRoles(radio)))
            else Timber.w("Cannot start radio. No connection.")
        }
    }

    fun buildRoles(radio: CustomRadio): ApiRoles =
        rolesMapper.createRoles(radio.id, radio.title, radio.url)


    /**
     * Each call raises selectedCount by one. The state flow emits only values that differ from its
     * current one, and the second assignment leaves the value unchanged.
     */
    fun refresh() {
        with(selectedCount) {
            value += 1
            value += 0
        }
    }
}
