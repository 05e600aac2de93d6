package app.customradio.ui

import androidx.core.os.bundleOf
import com.dravovex.connect.mediabrowser.ContextMenuDialogFragment
import com.dravovex.connect.mediabrowser.customradio.model.CustomRadio

internal class RadioSelectionHandler(
    private val fragment: CustomRadiosFragment,
    private val kind: Int
) : (CustomRadio) -> Unit {
    override fun invoke(radio: CustomRadio) {
        // Kind 0 plays the radio through the browser host. Any other kind is the station's
        // context menu, which the browser's context menu dialog shows for the station's roles.
        when (kind) {
            0 -> {
                fragment.viewModel.onRadioSelected(fragment.browserScreen, radio)
            }
            else -> fragment.browserScreen?.showBottomSheet(
                ContextMenuDialogFragment().apply { arguments = bundleOf("info" to fragment.viewModel.buildRoles(radio)) }, radio.id)
        }
    }
}
