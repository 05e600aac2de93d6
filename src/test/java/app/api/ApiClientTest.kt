/*
 * Builds an ApiClient the way the app does, from a Jackson mapper made by JacksonMapperFactory and
 * the speaker's base URL, and runs each test against a speaker opened anew from the JSON file. The
 * tests cover values set and read back, errors returned as Err rather than thrown, paging of
 * container rows, redirects, player control, and adding and removing alarms. getOrThrow turns an
 * Err into a failure at the very step where it happens.
 */
package app.api

import app.di.ApiLogger
import app.result2.Err
import app.result2.Ok
import app.result2.getOrThrow
import com.dravovex.streamunlimitedapi.alerts.ApiAlarm
import com.dravovex.streamunlimitedapi.alerts.ApiAlarmState
import com.dravovex.streamunlimitedapi.alerts.ApiAlertFireTime
import com.dravovex.streamunlimitedapi.alerts.ApiAlertsList
import com.dravovex.streamunlimitedapi.model.ApiActionReply
import com.dravovex.streamunlimitedapi.model.allNullApiRoles
import com.dravovex.streamunlimitedapi.model.base.ApiPath
import com.dravovex.streamunlimitedapi.model.base.alertsList
import com.dravovex.streamunlimitedapi.model.base.int32_
import com.dravovex.streamunlimitedapi.model.base.string_
import com.dravovex.streamunlimitedapi.model.playlogic.ApiPlayLogicData
import com.dravovex.streamunlimitedapi.model.playlogic.ApiPlayLogicState
import com.dravovex.streamunlimitedapi.model.request.ApiPlayArgsType
import com.dravovex.streamunlimitedapi.model.request.ApiPlayLogicPlayArgs
import com.dravovex.streamunlimitedapi.model.request.ApiRequestPlayerControl
import com.dravovex.streamunlimitedapi.model.ApiRolesKey
import di.JacksonMapperFactory
import java.io.File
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
 * Drives the app's ApiClient, built as the app builds it, against the speaker stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class ApiClientTest {
    private lateinit var speaker: SpeakerStandIn
    private lateinit var client: ApiClient

    @Before
    fun setUp() {
        speaker = SpeakerStandIn(File("stubs/data/speaker.json"))
        // The factory gets a scope from a fresh Koin instance with no modules loaded, and empty
        // parameters.
        val mapper = JacksonMapperFactory(Koin().createScope("test", named("test")), ParametersHolder())
        // ApiLogger is passed as the logger; the last argument is left null.
        client = ApiClient.create(mapper, speaker.baseUrl, ApiLogger, null)
    }

    @After
    fun tearDown() = speaker.close()

    @Test
    fun setValueIsReadBack() = runBlocking {
        // Living Room comes from the speaker's JSON file; the set is checked both by its Ok and by
        // reading the value back.
        assertEquals(string_("Living Room"), client.getValue(ApiPath.deviceName).getOrThrow())
        assertTrue(client.setValue(ApiPath.deviceName, string_("Kitchen")) is Ok)
        assertEquals(string_("Kitchen"), client.getValue(ApiPath.deviceName).getOrThrow())

        // This set's result is not checked; reading 40 back stands for it.
        client.setValue(ApiPath.volume, int32_(40))
        assertEquals(int32_(40), client.getValue(ApiPath.volume).getOrThrow())
    }

    @Test
    fun missingPathIsAnErrNotAThrow() = runBlocking {
        // An unknown value path and an unknown container both come back as Err, so callers branch
        // on the result rather than catch.
        assertTrue(client.getValue(ApiPath("settings:/no/such/value")) is Err)
        assertTrue(client.getRows(ApiPath("ui:/no/such/container"), "@all", 0, 4) is Err)
    }

    @Test
    fun rowsArePagedWithAnInclusiveEnd() = runBlocking {
        val queue = ApiPath("playlists:pq/getitems")
        // Rows 0 to 1 make two rows since the end is inclusive, while rowsCount gives the size of
        // the whole queue, 3.
        val page = client.getRows(queue, "@all", 0, 1).getOrThrow()
        assertEquals(3, page.rowsCount)
        assertEquals(listOf("Morning Light", "Harbour"), page.rows.map { it.title })

        // Collects rows 1..2 over as many requests as the speaker needs.
        val rest = client.getAllRequestedRows(queue, "@all", 100, 1).getOrThrow()!!
        // The pages are joined into one list, so the first row, Morning Light, is absent.
        assertEquals(listOf("Harbour", "Long Way Home"), rest.rows.map { it.title })
    }

    @Test
    fun redirectNamesTheContainerToBrowse() = runBlocking {
        // The root answers with a redirect path instead of rows; that path is then browsed with
        // the same paging.
        val root = client.getRows(ApiPath("playlists:pl/root"), "@all", 0, 19).getOrThrow()
        assertEquals(ApiPath("playlists:pl/getlist"), root.rowsRedirect)
        val playlists = client.getRows(root.rowsRedirect!!, "@all", 0, 19).getOrThrow()
        assertEquals(listOf("Sunday", "Road trip"), playlists.rows.map { it.title })
    }

    @Test
    fun playerControlChangesThePlayState() = runBlocking {
        // Only the title is set in the media roles, and the speaker echoes it back in its play
        // data.
        val args = ApiPlayLogicPlayArgs(type = ApiPlayArgsType.itemInContainer, mediaRoles = allNullApiRoles(title = "Harbour"))
        assertTrue(client.play(ApiPath.control, ApiRequestPlayerControl.play(args)) is Ok)
        // getDataTyped reads the value role of the play data as a list; single fails unless it
        // holds exactly one entry.
        val playing = client.getDataTyped(ApiPlayLogicData::class.java, ApiPath.playData, ApiRolesKey.value).getOrThrow().single()
        assertEquals(ApiPlayLogicState.playing, playing.state)
        assertEquals("Harbour", playing.mediaRoles?.title)

        // Pausing goes through the general request with Unit as the reply type, as no reply is
        // read.
        client.request(Unit::class.java, ApiPath.control, ApiRequestPlayerControl.pause)
        val paused = client.getDataTyped(ApiPlayLogicData::class.java, ApiPath.playData, ApiRolesKey.value).getOrThrow().single()
        assertEquals(ApiPlayLogicState.paused, paused.state)
    }

    @Test
    fun alarmAddAndRemoveChangeTheAlertsList() = runBlocking {
        // Fire time 9:30, volume 15; the speaker lists an added alarm as active, as checked below.
        val alarm = ApiAlarm("alarm-2", "Weekend", ApiAlertFireTime(9, 30, 0, null, null, null), null, null, null, null, 15, null, null, null)
        client.request(ApiActionReply::class.java, ApiPath.alarmAdd, alarm).getOrThrow()
        // alertsAndTimers comes back as an alertsList, whose value holds the alarms with the new
        // one last.
        val added = (client.getValue(ApiPath.alertsAndTimers).getOrThrow() as alertsList).value
        assertEquals(listOf("alarm-1", "alarm-2"), added.alarms.map { it.id })
        assertEquals(ApiAlarmState.active, added.alarms.last().state)

        // The removal is sent with the name cleared and still takes out alarm-2, so the name does
        // not pick the alarm.
        client.request(ApiActionReply::class.java, ApiPath.alarmRemove, alarm.copy(name = null)).getOrThrow()
        val removed: ApiAlertsList = (client.getValue(ApiPath.alertsAndTimers).getOrThrow() as alertsList).value
        assertEquals(listOf("alarm-1"), removed.alarms.map { it.id })
    }
}
