package app.equalizer

import com.dravovex.streamunlimitedapi.equalizer.model.DspDefaults
import com.dravovex.streamunlimitedapi.equalizer.model.SubwooferModel
import com.dravovex.streamunlimitedapi.equalizer.model.SubwooferPreset
import com.dravovex.streamunlimitedapi.equalizer.model.highPassFreq
import com.dravovex.streamunlimitedapi.equalizer.model.lowPassFreq
import com.dravovex.streamunlimitedapi.equalizer.model.subGain
import com.dravovex.streamunlimitedapi.model.SpeakerModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/**
 * H.3: choosing a subwoofer model sets the crossover and gain that model needs with this speaker;
 * a custom subwoofer keeps the values the user set.
 */
class SubwooferModelChoiceTest {
    private val editor = DspInfoEditor(SpeakerModel.LSX2)

    @Test
    fun chosenModelSetsCrossoverAndGain() {
        val dsp = DspDefaults.DEFAULT_DSP_INFO_NORMAL.copy(subwooferCount = 1, subwooferPreset = SubwooferPreset.kc62)
        val applied = editor.applySubwooferModel(dsp, isExpertModeEnabled = false)

        assertEquals(SubwooferModel.KC62.lowPassFreq(SpeakerModel.LSX2, false), applied.subOutLPFreq)
        assertEquals(SubwooferModel.KC62.highPassFreq(SpeakerModel.LSX2, false), applied.highPassModeFreq)
        assertEquals(SubwooferModel.KC62.subGain(SpeakerModel.LSX2, false, 1), applied.subwooferGain)
        assertTrue(applied.highPassMode)
        assertTrue(applied.subwooferOut)
    }

    @Test
    fun customModelKeepsUserValues() {
        val dsp = DspDefaults.DEFAULT_DSP_INFO_NORMAL.copy(subwooferCount = 1, subOutLPFreq = 120, subwooferGain = 4f)
        val applied = editor.applySubwooferModel(dsp, isExpertModeEnabled = false)

        assertEquals(120, applied.subOutLPFreq)
        assertEquals(4f, applied.subwooferGain)
        assertTrue(applied.subwooferOut)
    }
}
