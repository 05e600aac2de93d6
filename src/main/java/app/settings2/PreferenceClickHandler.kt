package app.settings2

import app.lists.AboutSettingsFragment
import android.content.Context
import app.library.SecondLevelPreferencesFragment
import app.chromecast.setup.ChromecastActivationStateFragment
import com.dravovex.connect.R
import qa.toggles.FeatureTogglesFragment
import app.firmwareupdate.FirmwareUpdateFragment
import app.streamsettings.PerformancePreferencesFragment
import app.sleeptimer2.ScheduleFeaturesFragment
import app.zenbeno.ZenbeNoFragment
import app.settings5.VolumePreferencesFragment

/**
 * Opens the settings screen chosen by whichOne. Nothing happens when prefsFlow is null. A non-null
 * prefsFlow must be a MainSettingsFragment, or the cast throws ClassCastException.
 */
class PreferenceClickHandler(private val prefsFlow: PreferenceFlow?, private val whichOne: Int) : Function1<Context,Unit> {

    override fun invoke(context: Context) {
        prefsFlow?.let { when(whichOne) {
            FIRMWARE_PREFERENCES_FRAGMENT ->        (prefsFlow as MainSettingsFragment).openFragment(FirmwareUpdateFragment(), FirmwareUpdateFragment.TAG)
            SPEAKER_PREFERENCES_FRAGMENT ->         (prefsFlow as MainSettingsFragment).openFragment(ZenbeNoFragment(), "ZenbeNoFragment")
            VOLUME_PREFERENCES_FRAGMENT ->          (prefsFlow as MainSettingsFragment).openFragment(VolumePreferencesFragment(), "VolumePreferencesFragment")
            // Support has no fragment instance of its own. It goes through showFragment with the
            // settings screen title instead.
            SUPPORT_PREFERENCES_FRAGMENT ->         (prefsFlow as MainSettingsFragment).showFragment(context.getString(R.string.screen_title_settings))
            CHROMECAST_ACTIVATION_FRAGMENT ->       (prefsFlow as MainSettingsFragment).openFragment(ChromecastActivationStateFragment(), "ChromecastActivationStateFragment")
            ABOUT_PREFERENCES_FRAGMENT ->           (prefsFlow as MainSettingsFragment).openFragment(AboutSettingsFragment(), "AboutFragment")
            FEATURE_TOGGLE_PREFERENCES_FRAGMENT ->  (prefsFlow as MainSettingsFragment).openFragment(FeatureTogglesFragment(), "FeatureToggleFragment")
            SETTINGS_PREFERENCES_FRAGMENT ->        (prefsFlow as MainSettingsFragment).openFragment(SecondLevelPreferencesFragment(), "ApplicationPreferencesFragment")
            SCHEDULE_PREFERENCES_FRAGMENT ->        (prefsFlow as MainSettingsFragment).openFragment(ScheduleFeaturesFragment(), "ScheduleFeaturesFragment")
            else ->                                 (prefsFlow as MainSettingsFragment).openFragment(PerformancePreferencesFragment(), PerformancePreferencesFragment.className)
        }
        }
    }

    /**
     * Codes must stay distinct, because the when takes the first matching branch. PERFORMANCE has
     * no branch, since it is handled by the fallback.
     */
    companion object {
        const val FIRMWARE_PREFERENCES_FRAGMENT = 0
        const val SETTINGS_PREFERENCES_FRAGMENT = 1
        const val CHROMECAST_ACTIVATION_FRAGMENT = 2
        const val SUPPORT_PREFERENCES_FRAGMENT = 3
        const val ABOUT_PREFERENCES_FRAGMENT = 4
        const val FEATURE_TOGGLE_PREFERENCES_FRAGMENT = 5
        const val SPEAKER_PREFERENCES_FRAGMENT = 6
        const val VOLUME_PREFERENCES_FRAGMENT = 7
        const val SCHEDULE_PREFERENCES_FRAGMENT = 8
        const val PERFORMANCE_PREFERENCES_FRAGMENT = 9
    }
}
