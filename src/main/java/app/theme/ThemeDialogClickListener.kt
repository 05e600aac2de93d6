/*
 * Serves both dialog buttons, chosen by mode. Mode 0 cancels through the view model and dismisses.
 * Any other value saves the selected mode, publishes it on modeFlow, applies it through
 * AppCompatDelegate and then dismisses.
 */
package app.theme

import android.content.DialogInterface
import androidx.appcompat.app.AppCompatDelegate

internal class ThemeDialogClickListener(
    private val owner: ThemeDialogFragment,
    private val mode: Int,
): DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface, i: Int) {
        when (mode) {
            0 -> with(owner) {
                viewModel.onCancel()
                dismiss()
            }
            else -> with(owner.viewModel) {
                with(dayNightMode) {
                    with(prefs) {
                        // commit writes synchronously, so the code is stored before the mode is
                        // applied.
                        preferences.edit().putInt(ThemeDialogFragment.VERSION, code).commit()
                        modeFlow.value = dayNightMode
                    }
                    AppCompatDelegate.setDefaultNightMode(code)
                }
                owner.dismiss()
            }
        }
    }
}
