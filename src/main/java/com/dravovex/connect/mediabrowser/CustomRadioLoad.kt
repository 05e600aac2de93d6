/*
 * Has the dialog's view model edit the given custom radio, then renders the returned navigation
 * event with the dialog as the view.
 */
package com.dravovex.connect.mediabrowser

import com.dravovex.connect.mediabrowser.customradio.model.CustomRadio

internal suspend fun CustomRadioLoad(contextMenuDialog: ContextMenuDialogFragment, customRadio: CustomRadio) {
    ContextMenuNavigator.renderScreen(
        navigationEvent = contextMenuDialog.viewModel
            .editCustomRadio(contextMenuDialog.requireContext(), customRadio),
        view = contextMenuDialog
    )
}
