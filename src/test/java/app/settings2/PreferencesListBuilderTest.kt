/*
 * Builds the settings tab's rows straight from the list builder and checks their titles, whether
 * each is enabled, and what the last row opens. A stub view model and a recording host replace the
 * screen, and no activity is started. The host only stores the fragment and tag handed to each
 * openFragment call, so a row's click is checked by reading that list.
 */
package app.settings2

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.test.core.app.ApplicationProvider
import com.dravovex.connect.R
import com.dravovex.connect.remotestorage.AccountRemoteStorage
import com.fasterxml.jackson.databind.ObjectMapper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import qa.toggles.FeatureTogglesFragment

/**
 * The settings tab's rows with no speaker connected, and what tapping them opens.
 */
@RunWith(RobolectricTestRunner::class)
class PreferencesListBuilderTest {

    private val context: Context = ApplicationProvider.getApplicationContext()

    /** Records what the rows ask the settings host to open. */
    private class Host : PreferenceFlow {
        // Fragment and tag of each openFragment call, in call order. After one tap the test
        // expects exactly one entry.
        val opened = mutableListOf<Pair<Fragment, String>>()
        override fun openFragment(fragment: Fragment, tag: String) { opened += fragment to tag }
        // The test needs none of the other host calls, so they do nothing.
        override fun navigateToFragment(id: String, fragmentFactory: () -> Any) {}
        override fun addFragmentIfMissing(fragment: DialogFragment, tag: String) {}
        override fun launchActivity(intentFactory: (Context) -> Pair<Intent, Bundle?>) {}
        override fun launchActivityForResult(factory: (Context) -> Pair<Intent, Bundle?>) {}
        override fun navigateToGeneralSettings() {}
        override fun showFragment(tag: String) {}
    }

    private val viewModel = object : SettingsViewModel {
        // Account storage built on a bare Jackson mapper, which the builder can read from.
        override val source = AccountRemoteStorage(ObjectMapper())
        override fun getApplicationPreferenceDescription(context: Context) =
            context.getString(R.string.settings_application_preferences_subtitle)
    }

    @Test
    fun listsTheRowsAndOpensTheFeatureTogglesScreen() {
        val host = Host()
        // Built with null and false, the inputs this test treats as having no speaker. Only
        // bounded items are kept, so any other kind of item in the list is dropped before the
        // checks.
        val rows = PreferencesListBuilder(viewModel, host).build(null, false)
            .filterIsInstance<PreferencesItemBounded>()

        assertEquals(
            listOf(
                R.string.settings_speaker_preferences_title,
                R.string.settings_volume_preferences_title,
                R.string.settings_schedule_preferences_title,
                R.string.settings_performance_preferences_title,
                R.string.settings_firmware_preferences_title,
                R.string.settings_application_preferences_title,
                R.string.settings_support_preferences_title,
                R.string.settings_about_preferences_title,
                R.string.settings_application_develop_preferences_title,
            ),
            rows.map { it.model.settingTitle },
        )
        // Without a speaker only the rows that need none can be used.
        assertEquals(
            listOf(false, false, false, true, false, true, false, true, true),
            rows.map { it.enabled },
        )

        // Clicks the ninth row, the developer preferences, with the application context. The host
        // records the screen it opens.
        rows.last().model.onClick(context)
        // single() also fails if the click opened no screen or more than one.
        assertEquals("FeatureToggleFragment", host.opened.single().second)
        assertTrue(host.opened.single().first is FeatureTogglesFragment)
    }
}
