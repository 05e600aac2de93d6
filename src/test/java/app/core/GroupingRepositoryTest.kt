/*
 * Builds an ApiClient on the SpeakerStandIn's base URL and a GroupingRepository on it, then checks
 * the group state the repository publishes before and after a follower is saved. The saved group
 * is read back separately with GroupingConfigFetcher, so the test covers both what reaches the
 * speaker and the repository's own state.
 */
package app.core

import app.api.ApiClient
import app.api.ApiClientFactory
import app.device.DeviceSchedule
import app.di.ApiLogger
import app.events.EventQueue
import app.multiroom.DeviceRole
import app.multiroom.MultiRoomNode
import com.dravovex.streamunlimitedapi.model.base.FirmwareVersion
import com.dravovex.streamunlimitedapi.model.deviceModel
import di.JacksonMapperFactory
import java.io.File
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.Koin
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.robolectric.RobolectricTestRunner
import stubs.speaker.SpeakerStandIn

/**
 * The connected speaker's multi-room group is read from grouping:members, a follower added to
 * it is saved with grouping:savePersistentGroup, and the group the speaker then reports holds it.
 */
@RunWith(RobolectricTestRunner::class)
class GroupingRepositoryTest {
    private val speaker = SpeakerStandIn(File("stubs/data/speaker.json"))

    @After
    fun tearDown() = speaker.close()

    @Test
    fun followerAddedToTheGroupIsSavedOnTheSpeaker() = runBlocking {
        // The Jackson mapper is built from a fresh Koin instance and scope, apart from the app's
        // Koin.
        val factory = ApiClientFactory(JacksonMapperFactory(Koin().createScope("test", named("test")), ParametersHolder()), ApiLogger)
        val client: ApiClient = factory.createClient(speaker.baseUrl, null)
        // The same schedule goes to both the repository and the fetcher that reads the saved group
        // back.
        val schedule = DeviceSchedule(deviceModel("SP4041"), FirmwareVersion("2.6.1", "Release"))
        val repository = GroupingRepository(client, factory, EventQueue(client), schedule)

        // configState holds null until the group is read; withTimeout throws if no non-null value
        // arrives within 10 s.
        val alone = withTimeout(10_000) { repository.configState.first { it != null } }!!
        assertEquals(DeviceRole.MASTER, alone.perspective)
        assertEquals("Living Room", alone.master.name)
        assertEquals(emptyList<MultiRoomNode>(), alone.followers)

        val kitchen = MultiRoomNode("member-841715000002", "Kitchen", "127.0.0.1", 80, "kitchen.local")
        repository.saveConfig(alone.withFollowers(listOf(kitchen)))

        val saved = GroupingConfigFetcher().fetchGroupConfig(client, schedule)!!
        assertEquals(listOf("Kitchen"), saved.followers.map { it.name })
        // Read without waiting, so the repository's state must already hold the new follower when
        // saveConfig returns.
        assertEquals(listOf("Kitchen"), repository.configState.value!!.followers.map { it.name })
    }
}
