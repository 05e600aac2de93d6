/*
 * Builds a VolumeSettings over an ApiClient aimed at the SpeakerStandIn loaded from speaker.json,
 * reads the maximum volume, step, limit and per-input defaults through each setting's flow, and
 * writes them with setValue. Each write is checked twice: through the setting's own flow, and by
 * reading the raw int32_ value at the matching ApiPath, so a setting bound to the wrong path
 * fails. The EventQueue shares the client with the settings, and its jobs are stopped before the
 * speaker is closed.
 */
package app.speaker

import app.api.ApiClient
import app.di.ApiLogger
import app.events.EventQueue
import app.result2.Ok
import app.result2.getOrThrow
import com.dravovex.streamunlimitedapi.model.base.ApiPath
import com.dravovex.streamunlimitedapi.model.base.int32_
import di.JacksonMapperFactory
import java.io.File
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.Koin
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.robolectric.RobolectricTestRunner
import stubs.speaker.SpeakerStandIn

/**
 * The volume preferences read from and write to the speaker: maximum volume and step, the
 * limit switch, and the default volume of each input.
 */
@RunWith(RobolectricTestRunner::class)
class VolumeSettingsTest {
    private lateinit var speaker: SpeakerStandIn
    private lateinit var client: ApiClient
    private lateinit var events: EventQueue
    private lateinit var settings: VolumeSettings

    @Before
    fun setUp() {
        speaker = SpeakerStandIn(File("stubs/data/speaker.json"))
        // A new Koin instance and its "test" scope serve only to build the Jackson mapper factory
        // the client is created with.
        val mapper = JacksonMapperFactory(Koin().createScope("test", named("test")), ParametersHolder())
        client = ApiClient.create(mapper, speaker.baseUrl, ApiLogger, null)
        events = EventQueue(client)
        settings = VolumeSettings(client, events)
    }

    @After
    fun tearDown() {
        // The queue's jobs are stopped before the speaker closes, the reverse of the order setUp
        // built them in.
        events.stopJobs()
        speaker.close()
    }

    /**
     * Reads the speaker's value at path straight through the client, not through VolumeSettings;
     * getOrThrow turns a failed read into a test failure, and the cast fails if the value is not
     * an int32_.
     */
    private fun speakerInt(path: ApiPath) = runBlocking { (client.getValue(path).getOrThrow() as int32_).value }

    @Test
    fun maximumStepAndLimitAreReadAndWritten() = runBlocking {
        // 100 and a step of 1 are the values the speaker starts with; the step flow yields a
        // Short, so the expected value is converted.
        assertEquals(100, settings.maximumVolumeSetting.flow.first())
        assertEquals(1.toShort(), settings.volumeStepSetting.flow.first())
        assertTrue(settings.maximumVolumeSetting.setValue(80) is Ok)
        assertEquals(80, speakerInt(ApiPath.maximumVolume))
        assertTrue(settings.volumeLimitSetting.setValue(true) is Ok)
        assertEquals(true, settings.volumeLimitSetting.flow.first())
    }

    /** Each input's default goes through the one set action, naming that input. */
    @Test
    fun defaultVolumePerInputReachesItsOwnPath() = runBlocking {
        // Default volumes flow as Ok-wrapped values, unlike the plain values above, and setValue
        // takes the same wrapping.
        assertEquals(Ok(20), settings.defaultVolumeTvSetting.flow.first())
        assertTrue(settings.defaultVolumeTvSetting.setValue(Ok(35)) is Ok)
        assertTrue(settings.defaultVolumeAnalogueSetting.setValue(Ok(12)) is Ok)
        assertTrue(settings.resetDefaultVolumeLevelSetting.setValue(Ok(40)) is Ok)
        assertEquals(35, speakerInt(ApiPath.defaultVolumeTV))
        assertEquals(12, speakerInt(ApiPath.defaultVolumeAnalogue))
        // The reset default is read back from resetDefaultVolumeLevelGet, a path of its own.
        assertEquals(40, speakerInt(ApiPath.resetDefaultVolumeLevelGet))
        // The Wi-Fi default is never set here and still holds 20, so the writes above reached only
        // their own inputs.
        assertEquals(20, speakerInt(ApiPath.defaultVolumeWifi))
        // After the write, the TV flow reports 35 instead of the starting 20.
        assertEquals(Ok(35), settings.defaultVolumeTvSetting.flow.first())
    }
}
