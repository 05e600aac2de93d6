/*
 * Each test subscribes through EventQueue.subscribe in a collector on the Default dispatcher,
 * collecting into a thread-safe list, then starts the queue's jobs. It waits with awaitOnMain
 * while Robolectric's main looper is idled. Values are changed straight through
 * ApiClient.setValue, and the tests wait for an event carrying that value. The third test closes
 * the speaker and starts a new one on the same port, to see the queue subscribe again. tearDown
 * stops the queue's jobs before closing the speaker.
 */
package app.events

import android.os.Looper
import app.api.ApiClient
import app.di.ApiLogger
import com.dravovex.streamunlimitedapi.model.ApiEvent
import com.dravovex.streamunlimitedapi.model.ApiEventSubscribe
import com.dravovex.streamunlimitedapi.model.SubscribeType
import com.dravovex.streamunlimitedapi.model.base.ApiPath
import com.dravovex.streamunlimitedapi.model.base.int32_
import com.dravovex.streamunlimitedapi.model.base.string_
import di.JacksonMapperFactory
import java.io.File
import java.net.URI
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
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
import org.robolectric.Shadows.shadowOf
import stubs.speaker.SpeakerStandIn

/**
 * Subscribes through the app's EventQueue against the speaker stand-in: a value changed on the
 * speaker reaches the subscriber as an event.
 */
@RunWith(RobolectricTestRunner::class)
class EventQueueTest {
    private lateinit var speaker: SpeakerStandIn
    private lateinit var client: ApiClient
    private lateinit var queue: EventQueue
    /**
     * The collectors run on this scope, off the test thread, so the test thread is free to idle
     * the main looper.
     */
    private val scope = CoroutineScope(Dispatchers.Default)

    @Before
    fun setUp() {
        speaker = SpeakerStandIn(File("stubs/data/speaker.json"))
        val mapper = JacksonMapperFactory(Koin().createScope("test", named("test")), ParametersHolder())
        client = ApiClient.create(mapper, speaker.baseUrl, ApiLogger, null)
        queue = EventQueue(client)
    }

    @After
    fun tearDown() {
        queue.stopJobs()
        speaker.close()
    }

    /** Listeners are called on the main thread, so the test lets the main looper run while it waits. */
    private fun awaitOnMain(what: String, condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 20_000
        // The deadline is checked on every pass, so a timeout fails with the name of what was
        // awaited rather than hanging.
        while (!condition()) {
            assertTrue("Timed out waiting for $what", System.currentTimeMillis() < deadline)
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    private fun collect(subscription: ApiEventSubscribe): MutableList<ApiEvent> {
        // The collector adds from a Default thread while the test thread reads, so the list has to
        // be safe for concurrent use.
        val events = CopyOnWriteArrayList<ApiEvent>()
        // In every test the collector is started before startJobs is called.
        scope.launch { queue.subscribe(subscription).collect { events.add(it) } }
        return events
    }

    @Test
    fun changedValueArrivesAsEvent() {
        val volume = collect(ApiEventSubscribe(ApiPath.volume, SubscribeType.itemWithValue))
        queue.startJobs()
        // Once subscribed at the speaker, each listener first gets a bare event for its path.
        awaitOnMain("the subscription") { volume.isNotEmpty() }
        assertEquals(ApiEvent(ApiPath.volume), volume.first())

        // 33 is set so that the event carrying it can be told apart from the bare event.
        runBlocking { client.setValue(ApiPath.volume, int32_(33)) }
        awaitOnMain("the volume event") { volume.any { it.itemValue == int32_(33) } }
    }

    @Test
    fun eventsReachOnlyTheirOwnSubscription() {
        val volume = collect(ApiEventSubscribe(ApiPath.volume, SubscribeType.itemWithValue))
        val name = collect(ApiEventSubscribe(ApiPath.deviceName, SubscribeType.itemWithValue))
        queue.startJobs()
        awaitOnMain("both subscriptions") { volume.isNotEmpty() && name.isNotEmpty() }

        runBlocking { client.setValue(ApiPath.deviceName, string_("Study")) }
        awaitOnMain("the name event") { name.any { it.itemValue == string_("Study") } }
        // Volume's list may hold only bare events; any event with a value means a deviceName
        // change leaked into it.
        assertTrue(volume.none { it.itemValue != null })
    }

    @Test
    fun lostQueueIsSubscribedAgain() {
        val volume = collect(ApiEventSubscribe(ApiPath.volume, SubscribeType.itemWithValue))
        queue.startJobs()
        awaitOnMain("the subscription") { volume.isNotEmpty() }

        // The speaker forgets the queue when it restarts; the poll fails and the queue starts over.
        val port = URI(speaker.baseUrl).port
        speaker.close()
        // The new server reuses the old port, so the client's base URL reaches it unchanged.
        speaker = SpeakerStandIn(File("stubs/data/speaker.json"), port)
        // A second bare event shows that the listener was subscribed again on the new server.
        awaitOnMain("the new subscription") { volume.size >= 2 }

        // Setting 12 after the restart shows that value events flow again, not just the fresh
        // subscription.
        runBlocking { client.setValue(ApiPath.volume, int32_(12)) }
        awaitOnMain("the volume event after the restart") { volume.any { it.itemValue == int32_(12) } }
    }
}
