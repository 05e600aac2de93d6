package app.customradio.ui

import com.dravovex.connect.mediabrowser.ContextMenuDialogFragment
import com.dravovex.connect.mediabrowser.customradio.model.CustomRadio

internal class RadioSelectionHandler(
    private val fragment: CustomRadiosFragment,
    private val kind: Int
) : (CustomRadio) -> Unit {
    override fun invoke(radio: CustomRadio) {
        // Kind 0 selects the radio in the current browse context. Any other kind builds its
        // context menu.
        when (kind) {
            0 -> {
                fragment.viewModel.onRadioSelected(fragment.getBrowseContext(), radio)
            }
            else -> {
                val roles = fragment.viewModel.buildRoles(radio)
                val url = radio.url
                val dialog = ContextMenuDialogFragment.newInstance(null, roles, url)
                // When newInstance returns null, no menu is shown.
                if (dialog != null) {
                    dialog.T0(fragment.childFragmentManager, radio.url)
                }
            }
        }
    }
}
