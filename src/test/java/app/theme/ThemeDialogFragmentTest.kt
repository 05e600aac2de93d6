package app.theme

import android.content.DialogInterface
import android.os.Looper
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import app.common.DayNightMode
import app.common.DayNightModePrefs
import com.dravovex.connect.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ThemeDialogFragmentTest {

    @After
    fun tearDown() {
        stopKoin()
    }

    private fun showDialog(): Pair<ThemeDialogFragment, AlertDialog> {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).create().start().resume().get()
        activity.setTheme(R.style.AppTheme)
        val fragment = ThemeDialogFragment()
        fragment.show(activity.supportFragmentManager, "theme")
        shadowOf(Looper.getMainLooper()).idle()
        return fragment to fragment.dialog as AlertDialog
    }

    @Test
    fun confirmedChoiceIsStoredAndApplied() {
        val (_, dialog) = showDialog()
        // Off, On, Follow system: the second item is dark.
        dialog.listView.performItemClick(null, 1, 1L)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        val prefs = GlobalContext.get().get<DayNightModePrefs>()
        assertEquals(DayNightMode.MODE_NIGHT_YES, prefs.loadNightMode())
        assertEquals(DayNightMode.MODE_NIGHT_YES, prefs.modeFlow.value)
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
    }

    @Test
    fun cancelledChoiceLeavesTheStoredTheme() {
        val (fragment, dialog) = showDialog()
        dialog.listView.performItemClick(null, 0, 0L)
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        val prefs = GlobalContext.get().get<DayNightModePrefs>()
        assertEquals(DayNightMode.MODE_NIGHT_FOLLOW_SYSTEM, prefs.loadNightMode())
        assertEquals(DayNightMode.MODE_NIGHT_FOLLOW_SYSTEM, fragment.viewModel.dayNightMode)
    }
}
