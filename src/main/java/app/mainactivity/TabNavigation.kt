/*
 * Applies a bottom-tab switch to the main activity. It checks the tab's menu item and places that
 * tab's fragment. It then sets lifecycleObserver, the player mode and the home tab state from
 * bottomItemId.
 */
package app.mainactivity

import app.sync.HomeViewModel
import com.dravovex.connect.R
import com.dravovex.connect.main.MainWithPlayerActivity
import kotlinx.parcelize.Parcelize

@Parcelize
data class TabNavigation(
    val bottomItemId: Int,
) : ParcelableActivityAction() {
    override fun apply(mainActivity: MainWithPlayerActivity) {
        // Checks the item directly so the bar matches even when this action is applied without a
        // tap.
        mainActivity.binding.mainBottomBar.menu.findItem(bottomItemId).setChecked(true)

        val text = "EqualizerFragment"
        // The tags match those used on reselection, so both paths act on the same fragment. For
        // main_bottom_media, MEDIA_TAB's index 7 yields a MediaBrowserLandingFragment placed as
        // BrowseMediaFragment. An unknown id places nothing but still runs the steps below.
        when (bottomItemId) {
            R.id.main_bottom_equalizer -> mainActivity.placeFragment(text, false, FragmentFactory.EQUALIZER_TAB)
            R.id.main_bottom_home -> mainActivity.placeFragment("HomeMainMenuFragment", false, FragmentFactory.HOME_MENU_TAB)
            R.id.main_bottom_media -> mainActivity.placeFragment("BrowseMediaFragment", false, FragmentFactory.MEDIA_TAB)
            R.id.main_bottom_remote -> mainActivity.placeFragment("RemoteControlFragment", false, FragmentFactory.REMOTE_TAB)
            R.id.main_bottom_settings -> mainActivity.placeFragment("SettingsFragment", false, FragmentFactory.SETTINGS_TAB)
        }

        // lifecycleObserver is disabled on the home tab and enabled on every other tab.
        val isNot = bottomItemId != R.id.main_bottom_home
        mainActivity.lifecycleObserver.isEnabled = isNot

        val g = mainActivity.playerBinder
        // The tab is stored before updatePlayerMode so that the mode is worked out for the new
        // tab.
        g.selectedBottomTab = this.bottomItemId
        g.updatePlayerMode()

        val status = (mainActivity.volumeCallbacks.value as HomeViewModel)
            .homeTab
        // While the bar's listener runs, the bar still reports the tab being left, so the
        // published value is bottomItemId itself.
        status.value = bottomItemId
    }
}
