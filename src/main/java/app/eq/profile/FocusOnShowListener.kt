/*
 * Runs the rename dialog's focusTask on its main handler once the dialog window is shown.
 */
package app.eq.profile

import android.content.DialogInterface

class FocusOnShowListener(val dialog: RenameProfileDialog) : DialogInterface.OnShowListener {
    override fun onShow(dialogInterface: DialogInterface) {
        val task = dialog.focusTask
        dialog.handler.post(task)
    }
}
