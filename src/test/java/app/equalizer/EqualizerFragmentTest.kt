package app.equalizer

import android.view.View
import app.equalizer3.EventToProfileV2
import app.result2.getOrThrow
import app.state.Real
import com.dravovex.streamunlimitedapi.equalizer.model.EqProfile
import com.dravovex.streamunlimitedapi.model.base.ApiPath
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * H.1: the EQ tab with the stand-in speaker connected shows the profile the speaker uses, and a
 * changed setting reaches the speaker; without a speaker it says so.
 */
@RunWith(RobolectricTestRunner::class)
class EqualizerFragmentTest {
    private val tab = EqTab("eq-tab@example.com")

    @After
    fun tearDown() = tab.close()

    @Test
    fun showsTheActiveProfileAndWritesTheChangedTrebleToTheSpeaker() {
        val connection = tab.connect()
        val fragment = tab.show()
        val repository = tab.repository
        assertTrue("the speaker's EQ was not read", tab.waitFor { fragment.presenter.current != null })

        val current = repository.dspValuesState.value!!
        runBlocking { repository.duplicateProfile(EqProfile("", "evening-1", false, current), "Evening") }
        assertTrue("the stored profile is not shown as active", tab.waitFor {
            (fragment.binder.profileChooser.selectedItem as? Real)?.eqProfile?.profileName == "Evening"
        })
        assertEquals(View.VISIBLE, fragment.binder.normalEqSettingList.root.visibility)

        val treble = fragment.binder.normalEqSettingList.normalTrebleTrimV2.valueSlider
        val louder = treble.valueTo
        fragment.presenter.changeTreble(louder)
        val api = connection.api!!
        assertTrue("the treble did not reach the speaker", tab.waitFor {
            runBlocking { EventToProfileV2(api, ApiPath.eqProfileV2)(null).getOrThrow()!!.dspInfo.trebleAmount } == louder
        })
        assertTrue(tab.waitFor { treble.value == louder })
    }

    @Test
    fun withoutASpeakerTheTabSaysNoneIsConnected() {
        val fragment = tab.show()
        assertTrue(tab.waitFor { fragment.binder.noSpeakerConnectedMessage.visibility == View.VISIBLE })
        assertEquals(View.GONE, fragment.binder.eqProfileSettingsList.visibility)
    }
}
