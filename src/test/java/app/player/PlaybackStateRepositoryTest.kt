/*
 * Tests PlaybackStateRepository directly, without signing in, over an ApiClient and an EventQueue
 * built against a local speaker server seeded from stubs/data/speaker.json. One test collects the
 * repository's play data and checks the seeded track. It then sends a control straight through the
 * client and waits for the data to follow. The other test writes seek time and play mode and reads
 * both back. Collectors run on Dispatchers.Main, which under Robolectric only advances when
 * awaitOnMain idles the main looper.
 */
package app.player

import android.os.Looper
import app.api.ApiClient
import app.audio.PlaybackMode
import app.audio.PlaybackStatus
import app.audio.PlayerState
import app.audio.RepeatMode
import app.di.ApiLogger
import app.events.EventQueue
import app.result2.getOrThrow
import com.dravovex.streamunlimitedapi.model.base.ApiPath
import com.dravovex.streamunlimitedapi.model.request.ApiRequestPlayerControl
import di.JacksonMapperFactory
import java.io.File
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.Koin
import org.koin.core.context.stopKoin
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.speaker.SpeakerStandIn

/**
 * The player's state as the app keeps it, against the speaker stand-in: controls change the
 * speaker and the play data the player shows follows; seek and play mode are written and read back.
 */
@RunWith(RobolectricTestRunner::class)
class PlaybackStateRepositoryTest {
    private lateinit var speaker: SpeakerStandIn
    private lateinit var client: ApiClient
    private lateinit var events: EventQueue
    /**
     * Collectors on this scope make no progress until the main looper is idled, which awaitOnMain
     * does.
     */
    private val scope = CoroutineScope(Dispatchers.Main)

    @Before
    fun setUp() {
        speaker = SpeakerStandIn(File("stubs/data/speaker.json"))
        // The mapper gets its own Koin scope; tearDown calls stopKoin afterwards.
        val mapper = JacksonMapperFactory(Koin().createScope("test", named("test")), ParametersHolder())
        client = ApiClient.create(mapper, speaker.baseUrl, ApiLogger, null)
        // The event queue reads through the same client; tearDown stops its jobs before closing
        // the speaker.
        events = EventQueue(client)
    }

    @After
    fun tearDown() {
        scope.cancel()
        events.stopJobs()
        speaker.close()
        stopKoin()
    }

    /**
     * Each round idles the main looper and sleeps 20 ms. Once 20 s pass, it fails with "Timed out
     * waiting for" followed by what.
     */
    private fun awaitOnMain(what: String, condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 20_000
        while (!condition()) {
            assertTrue("Timed out waiting for $what", System.currentTimeMillis() < deadline)
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    @Test
    fun playDataFollowsTheSpeaker() {
        val repository = PlaybackStateRepository(client, events)
        // A copy-on-write list lets the collector add entries while the test reads last().
        val states = CopyOnWriteArrayList<PlayerState>()
        // Results without a value are skipped, so states holds only successful play data, in
        // arrival order.
        scope.launch { repository.playDataState.collect { result -> result.valueOrNull?.let { states.add(it) } } }

        awaitOnMain("the first play data") { states.isNotEmpty() }
        val first = states.last()
        assertEquals(PlaybackStatus.PAUSED, first.playbackState)
        assertEquals("Morning Light", first.trackTitle)
        assertEquals("The Quiet Hours", first.artistName)
        assertEquals(215000L, first.trackDuration)
        assertTrue(first.availableControls.next && first.availableControls.supportedPlayModeControls.shuffle)

        // Sent through the client rather than the repository, so PLAYING can only show up below if
        // the repository follows the speaker; getOrThrow turns an error result into an exception.
        runBlocking { client.request(Unit::class.java, ApiPath.control, ApiRequestPlayerControl.pause).getOrThrow() }
        awaitOnMain("playing after the toggle") { states.last().playbackState == PlaybackStatus.PLAYING }
    }

    @Test
    fun seekAndPlayModeAreWrittenAndReadBack() = runBlocking {
        val repository = PlaybackStateRepository(client, events)
        repository.seekTime(61_000).getOrThrow()
        // Reads the play time back with a null argument and expects the 61_000 just written.
        assertEquals(61_000, PlayTimeUpdater(repository)(null).getOrThrow())

        val shuffled = PlaybackMode(shuffle = true, repeat = RepeatMode.REPEAT_ALL)
        repository.playModeState.setValue(shuffled).getOrThrow()
        // value already holds the new mode when setValue returns.
        assertEquals(shuffled, repository.playModeState.value)
        val modes = CopyOnWriteArrayList<PlaybackMode?>()
        // The flow's first emission, collected on the main looper, must equal the mode just
        // written.
        val job = scope.launch { repository.playModeState.flow.collect { modes.add(it) } }
        awaitOnMain("the play mode read back") { modes.isNotEmpty() }
        assertEquals(shuffled, modes.first())
        // Stops this collector before runBlocking returns; the scope itself is cancelled in
        // tearDown.
        job.cancel()
    }
}
