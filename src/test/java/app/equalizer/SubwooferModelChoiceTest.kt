/*
 * Every test starts with oneSubwoofer, which connects, opens the tab, stores a duplicate profile
 * named "Sub" and taps the subwoofer count control until the speaker reports one subwoofer. choose
 * then opens the model dialog from the subwoofer model row, taps the model's entry, confirms, and
 * waits until the dialog closes and the row's button shows the model name. Expected crossover and
 * gain values come from the lowPassFreq, highPassFreq and subGain helpers for SpeakerModel.LSX2,
 * not from fixed numbers. The second test also dismisses a set-up guide between its two choices.
 */
package app.equalizer

import android.app.Dialog
import android.content.DialogInterface
import android.widget.Button
import android.widget.ListView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import app.eq.profile.SubwooferDialogFragment
import app.scrollTo
import app.touch
import com.dravovex.connect.R
import com.dravovex.streamunlimitedapi.equalizer.model.EqProfile
import com.dravovex.streamunlimitedapi.equalizer.model.SubwooferModel
import com.dravovex.streamunlimitedapi.equalizer.model.SubwooferPreset
import com.dravovex.streamunlimitedapi.equalizer.model.highPassFreq
import com.dravovex.streamunlimitedapi.equalizer.model.lowPassFreq
import com.dravovex.streamunlimitedapi.equalizer.model.subGain
import com.dravovex.streamunlimitedapi.model.SpeakerModel
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * On a phone's screen: a subwoofer model picked for one subwoofer sets the crossover and gain
 * that model needs with the stand-in (an LSX II); a custom subwoofer keeps the values it had.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "en-w360dp-h640dp")
class SubwooferModelChoiceTest {
    /**
     * Each test instance signs in its own account and starts its own speaker server; tearDown
     * stops it.
     */
    private val tab = EqTab("eq-subwoofer@example.com")

    @After
    fun tearDown() = tab.close()

    /** The EQ tab showing a stored profile, with one subwoofer set by a finger. */
    private fun oneSubwoofer(): EqualizerFragment {
        tab.connect()
        val fragment = tab.show()
        assertTrue(tab.waitFor { fragment.presenter.current != null })
        // The speaker's current values are stored as a profile before any change, so the tab has a
        // stored profile to edit.
        runBlocking { tab.repository.duplicateProfile(EqProfile("", "sub-1", false, tab.repository.dspValuesState.value!!), "Sub") }
        val list = fragment.binder.normalEqSettingList
        tab.tap { list.normalSubCount.btnTwoFlipper }
        // This wait reads the speaker itself, not the slider or the tab's state.
        assertTrue("one subwoofer did not reach the speaker", tab.waitFor { tab.speakerDsp().subwooferCount == 1 })
        return fragment
    }

    /**
     * Returns null both when no fragment has this tag and when its dialog is not showing, so
     * callers can wait for the dialog to appear or to go.
     */
    private fun EqualizerFragment.dialog(tag: String): Dialog? =
        (childFragmentManager.findFragmentByTag(tag) as? DialogFragment)?.dialog?.takeIf { it.isShowing }

    /** Picks [model] in the dialog that the subwoofer model row's button opens, and confirms it. */
    private fun EqualizerFragment.choose(model: SubwooferModel) {
        tab.tap { binder.normalEqSettingList.normalSubwooferModel.secondView }
        assertTrue(tab.waitFor { dialog(SubwooferDialogFragment.TAG) != null })
        val dialog = dialog(SubwooferDialogFragment.TAG) as AlertDialog
        val list = dialog.findViewById<ListView>(R.id.select_dialog_single_choice_list)!!
        // first throws if the model is not among the adapter's items, which stops the test there.
        val position = (0 until list.adapter.count).first { list.adapter.getItem(it) == model }
        // getChildAt counts only the rows on screen, so the adapter position is offset by
        // firstVisiblePosition: position 5 with row 3 first on screen is child 2. scrollTo drags
        // until the lambda returns that row.
        touch(dialog, scrollTo(dialog, list) { list.getChildAt(position - list.firstVisiblePosition) })
        // The tap must have checked that row before the choice is confirmed.
        assertTrue(tab.waitFor { list.checkedItemPosition == position })
        touch(dialog, dialog.getButton(DialogInterface.BUTTON_POSITIVE))
        assertTrue(tab.waitFor { dialog(SubwooferDialogFragment.TAG) == null })
        // The row's button names the model once the tab shows the changed profile, as a user sees.
        assertTrue(tab.waitFor { (binder.normalEqSettingList.normalSubwooferModel.secondView as Button).text.toString() == model.modelName })
    }

    @Test
    fun chosenModelSetsCrossoverAndGain() {
        oneSubwoofer().choose(SubwooferModel.KC62)

        assertTrue("the model did not reach the speaker", tab.waitFor { tab.speakerDsp().subwooferPreset == SubwooferPreset.kc62 })
        val applied = tab.speakerDsp()
        // The frequencies are compared as doubles with zero tolerance, so they must match exactly.
        assertEquals(SubwooferModel.KC62.lowPassFreq(SpeakerModel.LSX2, false).toDouble(), applied.subOutLPFreq.toDouble(), 0.0)
        assertEquals(SubwooferModel.KC62.highPassFreq(SpeakerModel.LSX2, false).toDouble(), applied.highPassModeFreq.toDouble(), 0.0)
        // The last argument 1 matches the single subwoofer that oneSubwoofer set.
        assertEquals(SubwooferModel.KC62.subGain(SpeakerModel.LSX2, false, 1), applied.subwooferGain)
        assertTrue(applied.highPassMode)
        assertTrue(applied.subwooferOut)
    }

    @Test
    fun customModelKeepsUserValues() {
        val fragment = oneSubwoofer()
        fragment.choose(SubwooferModel.KC62)
        // The first choice has to reach the speaker before its set-up guide is expected.
        assertTrue(tab.waitFor { tab.speakerDsp().subwooferPreset == SubwooferPreset.kc62 })
        // The model's set-up guide covers the tab until its Done is tapped.
        assertTrue(tab.waitFor { fragment.dialog("SubwooferSetupFragment") != null })
        val guide = fragment.dialog("SubwooferSetupFragment")!!
        // The guide's Done button is brought into view by drags inside the guide's own window
        // before it is tapped.
        touch(guide, scrollTo(guide, guide.window!!.decorView) { guide.findViewById(R.id.btnSubSetupDone) })
        assertTrue(tab.waitFor { fragment.dialog("SubwooferSetupFragment") == null })
        // These values are a snapshot taken after KC62 was applied; choosing Custom must leave
        // them unchanged.
        val set = tab.speakerDsp()
        fragment.choose(SubwooferModel.Custom)

        assertTrue("custom did not reach the speaker", tab.waitFor { tab.speakerDsp().subwooferPreset == SubwooferPreset.custom })
        val applied = tab.speakerDsp()
        assertEquals(set.subOutLPFreq.toDouble(), applied.subOutLPFreq.toDouble(), 0.0)
        assertEquals(set.subwooferGain, applied.subwooferGain)
        assertTrue(applied.subwooferOut)
    }
}
