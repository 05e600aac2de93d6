package app.mainactivity

import android.view.View
import androidx.core.splashscreen.SplashScreen
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import android.view.MenuItem
import com.dravovex.connect.R
import com.google.android.material.navigation.NavigationBarView
import com.dravovex.connect.main.MainWithPlayerActivity

class MainWindowInsetsListener(
    val activity: MainWithPlayerActivity,
) : SplashScreen.KeepOnScreenCondition, OnApplyWindowInsetsListener,
    NavigationBarView.OnItemSelectedListener, NavigationBarView.OnItemReselectedListener {

    /**
     * The splash screen stays up while isLoggedIn is still null and is released once it holds
     * either value.
     */
    override fun shouldKeepOnScreen(): Boolean {
        if (activity.isLoggedIn == null) return true
        return false
    }

    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val hasIme = insets.isVisible(WindowInsetsCompat.Type.ime())
        // IME insets are merged with the system bars, so with the keyboard open the bottom inset
        // is the keyboard height.
        val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars() or WindowInsetsCompat.Type.ime())

        // With the keyboard open the bottom navigation height is taken off the bottom padding
        val bottomNavHeight = if (hasIme) activity.binding.mainBottomBar.height else 0
        // Example: a 900 px bottom inset with a 168 px navigation bar gives 732 px of bottom
        // padding.
        val adjustedBottom = systemBars.bottom - bottomNavHeight

        view.setPadding(systemBars.left, systemBars.top, systemBars.right, adjustedBottom)
        // The insets are returned unconsumed, so child views still receive them.
        return insets
    }

    /**
     * A tab is selected only when navigation may leave the current one; otherwise the bar keeps
     * its selection.
     */
    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        val navigation = TabNavigation(item.itemId)
        if (!activity.canNavigateTo(navigation)) return false
        navigation.apply(activity)
        return true
    }

    /**
     * Selecting the shown tab again places its fragment if it is not there yet, or takes the
     * fragment back to its first screen.
     */
    override fun onNavigationItemReselected(item: MenuItem) {
        when (item.itemId) {
            R.id.main_bottom_equalizer -> activity.placeFragment("EqualizerFragment", true, FragmentFactory.EQUALIZER)
            R.id.main_bottom_home -> activity.placeFragment("HomeMainMenuFragment", true, FragmentFactory.HOME_MENU)
            R.id.main_bottom_media -> activity.placeFragment("BrowseMediaFragment", true, FragmentFactory.MEDIA)
            R.id.main_bottom_remote -> activity.placeFragment("RemoteControlFragment", true, FragmentFactory.REMOTE)
            R.id.main_bottom_settings -> activity.placeFragment("SettingsFragment", true, FragmentFactory.SETTINGS)
        }
    }
}
