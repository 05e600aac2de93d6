package app.customradio.ui

import com.dravovex.connect.mediabrowser.customradio.model.CustomRadio

/**
 * Passes the given radio to the radio manager's removeRadio.
 */
internal class DeleteRadioCoroutine(
    private val viewModel: CustomRadioViewModel,
    private val radio: CustomRadio?
) {
    suspend operator fun invoke() {
        // A null radio has nothing to remove.
        viewModel.radioManager.removeRadio(radio ?: return)
    }
}
