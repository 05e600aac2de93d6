/*
 * Builds an ApiClient against a SpeakerStandIn, giving the Jackson mapper its own Koin scope, and
 * an EventQueue on that client. It then creates an EqSettingsManager for a fixed device model and
 * firmware version. The test checks the format descriptor, takes the current profile from the
 * manager's coroutineSupervisor flow, writes a changed copy with setValue, and reads the profile
 * back straight from the client on ApiPath.eqProfileV2. tearDown stops the queue's jobs before
 * closing the speaker.
 */
package app.equalizer3

import app.api.ApiClient
import app.di.ApiLogger
import app.events.EventQueue
import app.firmware.FirmwareCompatibility
import app.result2.Ok
import app.result2.getOrThrow
import com.dravovex.streamunlimitedapi.equalizer.model.BassExtension
import com.dravovex.streamunlimitedapi.equalizer.model.IntRangedSetting
import com.dravovex.streamunlimitedapi.model.DeviceModel
import com.dravovex.streamunlimitedapi.model.SpeakerModel
import com.dravovex.streamunlimitedapi.model.base.ApiPath
import com.dravovex.streamunlimitedapi.model.base.FirmwareVersion
import di.JacksonMapperFactory
import java.io.File
import kotlinx.coroutines.Dispatchers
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
 * The EQ settings of an LSX II (V2 format) come from the speaker's descriptors, and a changed
 * profile written through EqSettingsManager is what the speaker then reports.
 */
@RunWith(RobolectricTestRunner::class)
class EqSettingsManagerTest {
    private lateinit var speaker: SpeakerStandIn
    private lateinit var client: ApiClient
    private lateinit var events: EventQueue

    @Before
    fun setUp() {
        speaker = SpeakerStandIn(File("stubs/data/speaker.json"))
        // This is a new Koin instance, separate from the app's, so the mapper needs none of the
        // app's graph.
        val mapper = JacksonMapperFactory(Koin().createScope("test", named("test")), ParametersHolder())
        client = ApiClient.create(mapper, speaker.baseUrl, ApiLogger, null)
        events = EventQueue(client)
    }

    @After
    fun tearDown() {
        events.stopJobs()
        speaker.close()
    }

    @Test
    fun profileChangeReachesTheSpeaker() = runBlocking {
        // The model and firmware version given here are what the manager uses to pick the settings
        // format the assertions expect.
        val firmware = FirmwareCompatibility(DeviceModel("SP4041", SpeakerModel.LSX2), FirmwareVersion("2.6.1", ""))
        val manager = EqSettingsManager(client, events, firmware, Dispatchers.IO)

        val format = manager.getEqFormatDescriptor()!!
        assertEquals(IntRangedSetting(-30, 30, 1), format.balance.data)
        assertEquals(listOf(BassExtension.standard, BassExtension.extra, BassExtension.less), format.bassExtension.options)

        val current = manager.coroutineSupervisor.flow.first()!!
        // The name, id and three DSP fields all change, so a write that dropped any of them would
        // not match the read-back.
        val changed = current.copy(
            profileName = "Evening",
            profileId = "evening-1",
            dspInfo = current.dspInfo.copy(balance = 5, trebleAmount = 1.5f, bassExtension = BassExtension.extra),
        )
        assertTrue(manager.coroutineSupervisor.setValue(changed) is Ok)
        // The whole profile is compared, so every field of the changed copy must survive the trip
        // to the speaker.
        assertEquals(changed, EventToProfileV2(client, ApiPath.eqProfileV2)(null).getOrThrow())
    }
}
