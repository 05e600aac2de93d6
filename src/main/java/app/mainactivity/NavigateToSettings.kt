/*
 * Switches to the settings tab and has the settings fragment open the firmware update screen under
 * FirmwareUpdateFragment.TAG.
 */
package app.mainactivity

import app.firmwareupdate.FirmwareUpdateFragment
import app.settings2.MainSettingsFragment
import app.settings2.ScreenFactory
import com.dravovex.connect.R
import com.dravovex.connect.main.MainWithPlayerActivity
import kotlinx.parcelize.Parcelize

@Parcelize
object NavigateToSettings : ParcelableActivityAction() {
    override fun apply(mainActivity: MainWithPlayerActivity) {
        // Called even when settings is already selected, in which case NavigationBarView reports a
        // reselection instead of a selection.
        mainActivity.binding.mainBottomBar.setSelectedItemId(R.id.main_bottom_settings)
        val cast = mainActivity.supportFragmentManager
            .findFragmentByTag("SettingsFragment") as MainSettingsFragment

        cast.navigateToFragment(FirmwareUpdateFragment.TAG, ScreenFactory.SPEAKER_PAGE)
    }
}
