/*
 * Each test gets a fresh EqTab for its own account as a field, so sign-in and speaker start happen
 * once per test instance. The first test connects, opens the tab, stores a duplicate of the
 * speaker's values named "Evening" and drags the treble slider. The second test opens the tab
 * without calling connect.
 */
package app.equalizer

import android.view.View
import android.widget.TextView
import app.state.Real
import com.dravovex.connect.R
import com.dravovex.streamunlimitedapi.equalizer.model.EqProfile
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * On a phone's screen: the EQ tab with the stand-in speaker connected shows the profile the
 * speaker uses, and a setting changed by a finger reaches the speaker; without a speaker it says so.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "en-w360dp-h640dp")
class EqualizerFragmentTest {
    private val tab = EqTab("eq-tab@example.com")

    @After
    fun tearDown() = tab.close()

    @Test
    fun showsTheActiveProfileAndWritesTheChangedTrebleToTheSpeaker() {
        tab.connect()
        val fragment = tab.show()
        val repository = tab.repository
        // The values read on the next line depend on the presenter having a current profile.
        assertTrue("the speaker's EQ was not read", tab.waitFor { fragment.presenter.current != null })

        val current = repository.dspValuesState.value!!
        // The profile is stored directly through the repository, so this step tests only how the
        // chooser shows it.
        runBlocking { repository.duplicateProfile(EqProfile("", "evening-1", false, current), "Evening") }
        assertTrue("the stored profile is not shown as active", tab.waitFor {
            (fragment.binder.profileChooser.selectedItem as? Real)?.eqProfile?.profileName == "Evening"
        })
        val chooser = tab.reach { fragment.binder.profileChooser.selectedView }
        // Besides the selected item, the chooser's visible text must show the new name.
        assertEquals("Evening", chooser.findViewById<TextView>(R.id.text)!!.text.toString())

        val treble = fragment.binder.normalEqSettingList.normalTrebleTrimV2.valueSlider
        // valueTo is the slider's upper bound, which a drag to its end should set.
        val louder = treble.valueTo
        tab.slideToEnd { treble }
        // The speaker is checked first; only after that must the slider itself settle on the same
        // value.
        assertTrue("the treble did not reach the speaker", tab.waitFor { tab.speakerDsp().trebleAmount == louder })
        assertTrue(tab.waitFor { treble.value == louder })
    }

    @Test
    fun withoutASpeakerTheTabSaysNoneIsConnected() {
        val fragment = tab.show()
        tab.reach { fragment.binder.noSpeakerConnectedMessage }
        // With no connection, the settings list must be hidden while the message is shown.
        assertEquals(View.GONE, fragment.binder.eqProfileSettingsList.visibility)
    }
}
