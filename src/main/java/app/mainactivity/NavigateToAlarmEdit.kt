/*
 * Opens the edit screen of the alarm with alarmId when the alarms feature is enabled. It switches
 * the bottom bar to settings and asks the settings fragment to push a chain of screens. The chain
 * is an ordered map from fragment tag to factory, handed to navigateDeep.
 */
package app.mainactivity

import app.settings2.AlarmFragmentFactory
import app.settings2.MainSettingsFragment
import app.settings2.ScreenFactory
import app.collections.util.AppHelpers
import sleeptimer.SleepTimerFragment
import com.dravovex.connect.R
import com.dravovex.connect.main.MainWithPlayerActivity
import kotlinx.parcelize.Parcelize

/**
 * Force navigate to a specific alarm edit screen.
 */
@Parcelize
data class NavigateToAlarmEdit(
    val alarmId: String,
) : ParcelableActivityAction() {
    override fun apply(mainActivity: MainWithPlayerActivity) {
        if (AppHelpers.isEnabled(AppHelpers.alarmsFeature())) {
            if (AppHelpers.isEnabled(AppHelpers.alarmsFeature())) {
                // The tab is selected only when another tab is shown, because selecting the
                // current item again counts as a reselection in NavigationBarView.
                if (mainActivity.binding.mainBottomBar.getSelectedItemId() != R.id.main_bottom_settings) {
                    mainActivity.binding.mainBottomBar.setSelectedItemId(R.id.main_bottom_settings)
                }

                val manager = mainActivity.supportFragmentManager
                val tag = "SettingsFragment"
                val fragment = manager.findFragmentByTag(tag)
                // The fragment tagged SettingsFragment must exist by now, since a null lookup
                // fails this cast.
                val cast = fragment as MainSettingsFragment
                // linkedMapOf keeps insertion order, so the screens go in this sequence: schedule
                // features, then sleep timer, then the setup screen for this alarmId.
                val destinations = linkedMapOf(
                    Pair(
                        "ScheduleFeaturesFragment",
                        ScreenFactory.CHANNEL_PAGE,
                    ),
                    Pair(
                        "SleepTimerFragment",
                        { SleepTimerFragment.newInstance() },
                    ),
                    Pair(
                        "AlarmSetupFragment",
                        AlarmFragmentFactory(
                            this.alarmId,
                            0,
                        ),
                    )
                )
                cast.navigateDeep(destinations)
            }
        }
    }
}
