/*
 * Dialog fragment base that sets its dialog window's status and navigation bar icon appearance to
 * suit the day/night mode once the view is created.
 */
package app.ui4

import android.os.Bundle
import android.view.View
import androidx.core.view.WindowInsetsControllerCompat
import androidx.fragment.app.DialogFragment
import org.koin.android.ext.android.get
import app.common.DayNightModePrefs

abstract class ThemedFragment : DialogFragment() {
    private val themeLazy = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        get<DayNightModePrefs>()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val window = getDialog()?.getWindow()
        // A fragment shown without a dialog has no window here and is left untouched.
        if (window != null) {
            // Light appearance is used when not in dark mode, so the bar icons are drawn dark.
            val isLightMode = !themeLazy.value.isDarkMode(requireContext())
            var helper: WindowInsetsControllerCompat
            var window2 = window
            helper = WindowInsetsControllerCompat(window2, window2.getDecorView())
            helper.isAppearanceLightStatusBars = isLightMode

            run {
                var window22 = window
                helper = WindowInsetsControllerCompat(window22, window22.getDecorView())
                helper.isAppearanceLightNavigationBars = isLightMode
            }
        }
    }
}
