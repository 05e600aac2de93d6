/*
 * Shows the theme choice as a single-choice alert dialog. Options are the DayNightMode values in
 * modeToIndex order, labelled from their string resources, with the view model's current mode
 * checked. Tapping an option only changes the view model's dayNightMode. OK and Cancel go to
 * ThemeDialogClickListener with modes 1 and 0.
 */
package app.theme

import android.app.Dialog
import android.os.Bundle
import app.common.DayNightMode
import app.common.labelResOf
import app.ui4.ThemedFragment
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.dravovex.connect.R
import org.koin.androidx.viewmodel.ext.android.viewModel

internal class ThemeDialogFragment: ThemedFragment() {
    internal val viewModel: ThemeViewModel by viewModel()

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val values = DayNightMode.values().sortedBy { modeToIndex(it) }
        val selectedIndex = values.indexOf(viewModel.dayNightMode)
        val items = values.map { getString(it.labelResOf()) }.toTypedArray()
        val dialog = with(MaterialAlertDialogBuilder(requireContext())) {
            setTitle(R.string.preference_theme)
            setNegativeButton(R.string.cancel_label, ThemeDialogClickListener(this@ThemeDialogFragment, 0))
            setPositiveButton(R.string.ok_label, ThemeDialogClickListener(this@ThemeDialogFragment, 1))
            setSingleChoiceItems(items, selectedIndex) { _, which -> viewModel.dayNightMode = values[which] }
            this
        }
        return dialog.create()
    }

    /**
     * Gives the fixed display order (off, on, follow system). The when has no else, so a new mode
     * entry must be added here.
     */
    private fun modeToIndex(mode: DayNightMode): Int {
        return when (mode) {
            DayNightMode.MODE_NIGHT_NO -> 0
            DayNightMode.MODE_NIGHT_YES -> 1
            DayNightMode.MODE_NIGHT_FOLLOW_SYSTEM -> 2
        }
    }

    internal companion object {
        /**
         * Preference key under which the click listener stores the chosen mode's code.
         */
        const val VERSION = "pref_key_day_night_mode_version_1"
    }
}
