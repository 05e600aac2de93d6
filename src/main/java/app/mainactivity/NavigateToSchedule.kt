/*
 * When the schedule feature is enabled, moves the bottom bar to settings and has the settings
 * fragment push the schedule features screen, then the sleep timer screen on top of it.
 */
package app.mainactivity

import app.settings2.MainSettingsFragment
import app.settings2.ScreenFactory
import app.collections.util.AppHelpers
import sleeptimer.SleepTimerFragment
import com.dravovex.connect.R
import com.dravovex.connect.main.MainWithPlayerActivity
import kotlinx.parcelize.Parcelize

/**
 * Navigates to the sleep timer screen inside the schedule settings.
 */
@Parcelize
object NavigateToSchedule : ParcelableActivityAction() {
    override fun apply(mainActivity: MainWithPlayerActivity) {
        if (AppHelpers.isEnabled(AppHelpers.scheduleFeature())) {
            if (AppHelpers.isEnabled(AppHelpers.scheduleFeature())) {
                // Guarded so that a settings tab already shown is not reselected.
                if (mainActivity.binding.mainBottomBar.getSelectedItemId() != R.id.main_bottom_settings) {
                    mainActivity.binding.mainBottomBar.setSelectedItemId(R.id.main_bottom_settings)
                }

                val manager = mainActivity.supportFragmentManager
                val tag = "SettingsFragment"
                val fragment = manager.findFragmentByTag(tag)
                val cast = fragment as MainSettingsFragment
                // navigateDeep receives the entries in insertion order, with ALT_PAGE first and
                // the sleep timer factory second. Each call of the lambda makes a new
                // SleepTimerFragment.
                val destinations = linkedMapOf(
                    Pair(
                        "ScheduleFeaturesFragment",
                        ScreenFactory.ALT_PAGE,
                    ),
                    Pair(
                        "SleepTimerFragment",
                        { SleepTimerFragment.newInstance() },
                    )
                )
                cast.navigateDeep(destinations)
            }
        }
    }
}
