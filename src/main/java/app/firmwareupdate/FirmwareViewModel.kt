/*
 * Holds the firmware update screen's state and turns its button actions into work on
 * FirmwareUpdateController. uiState merges the repository's update state with the controller's
 * busy flag, and both actions launch in viewModelScope.
 */
package app.firmwareupdate

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import app.home.UpdateStateCombiner
import app.settings2.UpdateUiStateFlow
import app.ui4.BaseViewModel
import firmware.update.FwUiState
import firmware.update.FwUiStates

class FirmwareViewModel(val app: FirmwareUpdateController) : BaseViewModel() {

    /**
     * The state starts as Initial and keeps the combined upstream running for 5 seconds after the
     * last collector leaves, so a short gap such as a configuration change does not restart it.
     */
    val uiState: StateFlow<FwUiState> =
        UpdateUiStateFlow(
            1,
            combine(
                app.updateRepository.updateState,
                app.busyFlow,
                UpdateStateCombiner(6, null)
            ),
            app
        ).stateIn(
            viewModelScope,
            SharingStarted.WhileSubscribed(5000L),
            FwUiStates.Initial
        )

    fun checkForUpdate() {
        viewModelScope.launch {
            app.runWithBusyFlag()
        }
    }

    fun startUpdate() {
        viewModelScope.launch {
            // The flag is set before the update starts so a later success can be shown;
            // ActionCallback's dismiss action resets it to false.
            app.preferences.store.putBoolean("showUpdateSuccess", true)
            app.updateRepository.startUpdate()
        }
    }
}
