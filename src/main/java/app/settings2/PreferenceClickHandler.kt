/*
 * Turns a fixed integer code into one navigation call on a PreferenceFlow. As a (Context) -> Unit
 * it can be stored as a row's click action and run with that row's context. Most codes open a
 * screen by class name, some with a tag; the support code shows a fragment under a localized
 * title, and the feature-toggle code passes a new fragment instance on every click.
 */
package app.settings2

import android.content.Context
import com.dravovex.connect.R
import qa.toggles.FeatureTogglesFragment

/**
 * Opens the settings screen chosen by whichOne. Nothing happens when prefsFlow is null. A non-null
 * prefsFlow opens the screen through the settings host.
 */
class PreferenceClickHandler(private val prefsFlow: PreferenceFlow?, private val whichOne: Int) : Function1<Context,Unit> {

    override fun invoke(context: Context) {
        prefsFlow?.let { when(whichOne) {
            // Firmware passes no tag, and neither does the fallback branch.
            FIRMWARE_PREFERENCES_FRAGMENT ->        prefsFlow.openScreen("app.firmwareupdate.FirmwareUpdateFragment")
            SPEAKER_PREFERENCES_FRAGMENT ->         prefsFlow.openScreen("app.zenbeno.ZenbeNoFragment", "ZenbeNoFragment")
            VOLUME_PREFERENCES_FRAGMENT ->          prefsFlow.openScreen("app.settings5.VolumePreferencesFragment", "VolumePreferencesFragment")
            // The context is used only here, to resolve the title.
            SUPPORT_PREFERENCES_FRAGMENT ->         prefsFlow.showFragment(context.getString(R.string.screen_title_settings))
            CHROMECAST_ACTIVATION_FRAGMENT ->       prefsFlow.openScreen("app.chromecast.setup.ChromecastActivationStateFragment", "ChromecastActivationStateFragment")
            ABOUT_PREFERENCES_FRAGMENT ->           prefsFlow.openScreen("app.lists.AboutSettingsFragment", "AboutFragment")
            FEATURE_TOGGLE_PREFERENCES_FRAGMENT ->  prefsFlow.openFragment(FeatureTogglesFragment(), "FeatureToggleFragment")
            SETTINGS_PREFERENCES_FRAGMENT ->        prefsFlow.openScreen("app.library.SecondLevelPreferencesFragment", "ApplicationPreferencesFragment")
            SCHEDULE_PREFERENCES_FRAGMENT ->        prefsFlow.openScreen("app.sleeptimer2.ScheduleFeaturesFragment", "ScheduleFeaturesFragment")
            else ->                                 prefsFlow.openScreen("app.streamsettings.PerformancePreferencesFragment")
        }
        }
    }

    /**
     * PERFORMANCE_PREFERENCES_FRAGMENT has no branch of its own: 9, like any unknown code such as
     * 42, reaches the else branch and opens the performance screen.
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
