package app.mainactivity

import app.firmwareupdate.FirmwareUpdateFragment
import app.settings2.MainSettingsFragment
import app.settings2.ScreenFactory
import app.userprofile.UserProfileFragment
import com.dravovex.connect.R
import com.dravovex.connect.main.MainWithPlayerActivity
import kotlinx.parcelize.Parcelize

@Parcelize
object NavigateToSettings : ParcelableActivityAction() {
    override fun apply(mainActivity: MainWithPlayerActivity) {
        // The tab is selected every time, without first checking the current item.
        mainActivity.binding.bottomNavigation.setSelectedItemId(R.id.main_bottom_settings)
        val cast = mainActivity.supportFragmentManager
            .findFragmentByTag("SettingsFragment") as MainSettingsFragment

        val layoutMode = FirmwareUpdateFragment.sharedConfig.type
        // A config type of exactly 11 opens firmware update. Any other value opens the user
        // profile.
        val targetFragment = if (layoutMode == 11) FirmwareUpdateFragment.TAG else UserProfileFragment.TAG

        cast.navigateToFragment(targetFragment, ScreenFactory.SETTINGS_PAGE)
    }
}
