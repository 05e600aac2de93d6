/*
 * Moves the bottom bar to the settings tab unless it is already there, then has the settings
 * fragment open the screen tagged VolumePreferencesFragment through ScreenFactory.STANDBY_PAGE.
 */
package app.mainactivity

import app.settings2.MainSettingsFragment
import app.settings2.ScreenFactory
import com.dravovex.connect.R
import com.dravovex.connect.main.MainWithPlayerActivity
import kotlinx.parcelize.Parcelize

@Parcelize
object NavigateToVolumePreferences : ParcelableActivityAction() {
    override fun apply(mainActivity: MainWithPlayerActivity) {
        if (mainActivity.binding.mainBottomBar.getSelectedItemId() != R.id.main_bottom_settings) {
            mainActivity.binding.mainBottomBar.setSelectedItemId(R.id.main_bottom_settings)
        }

        val manager = mainActivity.supportFragmentManager
        val tag = "SettingsFragment"
        // The lookup must return a MainSettingsFragment, because a missing fragment fails the cast
        // below.
        val fragment = manager.findFragmentByTag(tag)
        (fragment as MainSettingsFragment).navigateToFragment("VolumePreferencesFragment", ScreenFactory.STANDBY_PAGE)
    }
}
