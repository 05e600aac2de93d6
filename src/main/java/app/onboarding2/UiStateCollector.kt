/*
 * Logs a firmware-update UI state and passes it to the FirmwareUpdateViews held by the fragment's
 * stepNavigator, which binds it into the update-flow layout of the fragment's binding.
 */
package app.onboarding2

import app.firmwareupdate.FirmwareUpdateViews
import app.ui.binding.FirmwareUpdateBinding
import firmware.update.FwUiState
import nn.Logger3

class UiStateCollector(
    private val fragment: BleOnboardingFragment,
    private val uiState: FwUiState,
) {
    fun handleState() {
        Logger3.info("FWUpdate uistate %s", uiState)
        val value = fragment.stepNavigator.value as FirmwareUpdateViews
        val updateFlow = fragment.binding.firmwareUpdateLayout.updateFlow as FirmwareUpdateBinding
        value.bindUiState(updateFlow, uiState, false)
    }
}
