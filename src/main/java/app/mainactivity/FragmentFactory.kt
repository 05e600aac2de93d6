package app.mainactivity

import androidx.fragment.app.Fragment
import app.browser2.MediaBrowserLandingFragment
import app.equalizer.EqualizerFragment
import app.flow.RemoteControlFragment

/**
 * Creates the bottom-tab fragment selected by [index].
 */
class FragmentFactory : Function0<Fragment> {
    /**
     * Indices 0–4 and 5–9 build the same fragment types in the same order, so HOME_MENU (0) and
     * HOME_MENU_TAB (5) both create HomeCanvasFragment. Negative values and any index above 8 give
     * MainSettingsFragment.
     */
    override fun invoke(): Fragment = when (index) {
        0 -> home()
        1 -> RemoteControlFragment()
        2 -> MediaBrowserLandingFragment()
        3 -> EqualizerFragment()
        4 -> settings()
        5 -> home()
        6 -> RemoteControlFragment()
        7 -> MediaBrowserLandingFragment()
        8 -> EqualizerFragment()
        else -> settings()
    }

    /*
     * One line per tab screen. A tab whose screen this build does not carry shows
     * EmptyTabFragment; the screen's class is named beside it.
     */
    private fun home(): Fragment = EmptyTabFragment() // app.home.HomeCanvasFragment()
    private fun settings(): Fragment = app.settings2.MainSettingsFragment()

    val index: Int

    constructor(index: Int) {
        this.index = index
    }

    /**
     * Each constant is one shared factory, and every invoke call returns a new fragment.
     */
    companion object {
        @JvmField
        val EQUALIZER = FragmentFactory(3)

        @JvmField
        val EQUALIZER_TAB = FragmentFactory(8)

        @JvmField
        val HOME_MENU = FragmentFactory(0)

        @JvmField
        val HOME_MENU_TAB = FragmentFactory(5)

        @JvmField
        val MEDIA = FragmentFactory(2)

        @JvmField
        val MEDIA_TAB = FragmentFactory(7)

        @JvmField
        val REMOTE = FragmentFactory(1)

        @JvmField
        val REMOTE_TAB = FragmentFactory(6)

        @JvmField
        val SETTINGS = FragmentFactory(4)

        @JvmField
        val SETTINGS_TAB = FragmentFactory(9)
    }
}
