/*
 * Maps a numeric screen id to the fragment of a settings screen. The companion holds one shared
 * instance for each id from 0 to 9, and callers pass these around as () -> Any. invoke builds ids
 * 0, 1, 4 and 5 itself and sends ids 2, 3, 6, 7 and 8 on to createFragment. Screens named by class
 * go through settingsScreen and fall back to a plain Fragment.
 */
package app.settings2

import android.os.Bundle
import androidx.fragment.app.Fragment
import app.bluetooth.ui.BluetoothPreferencesFragment

/**
 * Creates the fragment of one settings screen; [screenId] selects which, and the last instance creates none.
 */
class ScreenFactory(val screenId: Int) : () -> Any {

    /**
     * STANDBY_PAGE (8) has no branch here, so it reaches else and yields the volume preferences
     * screen. Any other unlisted id reaches else in the same way.
     */
    fun createFragment(): Fragment = when (screenId) {
        2 -> BluetoothPreferencesFragment()
        3 -> screen("app.firmwareupdate.FirmwareUpdateFragment")
        // Only id 7 gets arguments: a Bundle whose "screen_mode" is "SETTINGS". If that class is
        // absent, the fallback Fragment receives the bundle instead.
        7 -> {
            val fragment = screen("app.brarivia.BrariViaFragment")
            val bundle = Bundle()
            bundle.putString("screen_mode", "SETTINGS")
            fragment.arguments = bundle
            fragment
        }
        6 -> screen("app.zenbeno.ZenbeNoFragment")
        else -> screen("app.settings5.VolumePreferencesFragment")
    }

    /**
     * The result is typed Any so that id 9, or any unknown id, can return Unit instead of a
     * fragment. A caller that needs a Fragment has to check the type first.
     */
    override fun invoke(): Any = when (screenId) {
        0 -> GeneralSettingsFragment()
        1 -> screen("app.sleeptimer2.ScheduleFeaturesFragment")
        2 -> createFragment()
        3 -> createFragment()
        4 -> GeneralSettingsFragment()
        5 -> screen("app.sleeptimer2.ScheduleFeaturesFragment")
        6 -> createFragment()
        7 -> createFragment()
        8 -> createFragment()
        else -> Unit
    }

    /**
     * Ids 0 and 4 both build GeneralSettingsFragment, and ids 1 and 5 both build the schedule
     * screen. Each pair is two distinct instances that produce the same kind of screen.
     */
    companion object {
        @JvmField val DEFAULT_PAGE = ScreenFactory(0)
        @JvmField val CHANNEL_PAGE = ScreenFactory(1)
        @JvmField val AI_PAGE = ScreenFactory(2)
        @JvmField val SPEAKER_PAGE = ScreenFactory(3)
        @JvmField val SETTINGS_PAGE = ScreenFactory(4)
        @JvmField val ALT_PAGE = ScreenFactory(5)
        @JvmField val DEVICE_PAGE = ScreenFactory(6)
        @JvmField val SPEAKER_SELECTOR_PAGE = ScreenFactory(7)
        @JvmField val STANDBY_PAGE = ScreenFactory(8)
        @JvmField val PLAIN_PAGE = ScreenFactory(9)
    }
}

/** The screen of [className], or an empty page while this build does not hold that screen. */
private fun screen(className: String): Fragment = settingsScreen(className) ?: Fragment()
