package app.customradio.ui

import com.dravovex.connect.mediabrowser.customradio.model.CustomRadio

/**
 * Passes the given radio to the radio manager's saveRadio.
 */
internal class SaveRadioCoroutine(
    private val viewModel: CustomRadioViewModel,
    private val radio: CustomRadio
) {
    suspend operator fun invoke() {
        // The caller runs this in viewModelScope, so this suspends until the manager call returns.
        viewModel.radioManager.saveRadio(radio)
    }
}
