package app.equalizer

import android.view.View
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * H.1: without a speaker the EQ tab says none is connected and offers no profiles.
 */
@RunWith(RobolectricTestRunner::class)
class EqualizerFragmentTest {
    private val tab = EqTab("eq-tab@example.com")

    @After
    fun tearDown() = tab.close()

    @Test
    fun withoutASpeakerTheTabSaysNoneIsConnected() {
        val fragment = tab.show()
        assertTrue(tab.waitFor { fragment.binder.noSpeakerConnectedMessage.visibility == View.VISIBLE })
        assertEquals(View.GONE, fragment.binder.eqProfileSettingsList.visibility)
    }
}
