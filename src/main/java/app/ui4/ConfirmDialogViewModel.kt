package app.ui4

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.drop

/**
 * Tells an open confirmation about a speaker when what it asked about no longer holds: each
 * change of the connected speaker after the dialog opened is a [state] that closes it.
 */
class ConfirmDialogViewModel(deviceState: DeviceStateHolder) {
    val state: Flow<Any?> = deviceState.stateFlow.drop(1)
}
