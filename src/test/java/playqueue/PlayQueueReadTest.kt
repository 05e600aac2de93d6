package playqueue

import app.api.ApiClient
import app.di.ApiLogger
import app.result2.getOrThrow
import com.dravovex.connect.player.playqueue.model.ApiPlaylistClearArgs
import com.dravovex.connect.player.playqueue.model.ApiPlaylistMoveItemsArgs
import com.dravovex.connect.player.playqueue.model.ApiPlaylistRemoveItemsArgs
import com.dravovex.streamunlimitedapi.model.base.PlaylistsPaths
import di.JacksonMapperFactory
import java.io.File
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.Koin
import org.koin.core.context.stopKoin
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.robolectric.RobolectricTestRunner
import stubs.speaker.SpeakerStandIn

/**
 * The play queue as the dialog reads it, against the speaker stand-in: the queue's rows and size,
 * and how move, remove and clear requests in the app's argument forms change them.
 */
@RunWith(RobolectricTestRunner::class)
class PlayQueueReadTest {
    private lateinit var speaker: SpeakerStandIn
    private lateinit var client: ApiClient

    @Before
    fun setUp() {
        speaker = SpeakerStandIn(File("stubs/data/speaker.json"))
        // A standalone Koin instance and scope, apart from the app's global context, used only to
        // build the mapper.
        val mapper = JacksonMapperFactory(Koin().createScope("test", named("test")), ParametersHolder())
        client = ApiClient.create(mapper, speaker.baseUrl, ApiLogger, null)
    }

    @After
    fun tearDown() {
        speaker.close()
        stopKoin()
    }

    /**
     * RefreshQueueCache is invoked with the current coroutine scope, and getOrThrow turns a failed
     * read into a test failure.
     */
    private suspend fun titles() = coroutineScope { RefreshQueueCache(client)(this) }.getOrThrow().items.map { it.title }

    @Test
    fun queueEditsAreListed() = runBlocking {
        val cache = coroutineScope { RefreshQueueCache(client)(this) }.getOrThrow()
        assertEquals("Play queue", cache.container.title)
        assertEquals(listOf("Morning Light", "Harbour", "Long Way Home"), cache.items.map { it.title })
        assertEquals(500, FetchPlaylistSizeLimit(client)().getOrThrow())

        // Moves index 0 to position 2 of playlist 0: [Morning Light, Harbour, Long Way Home]
        // becomes [Harbour, Long Way Home, Morning Light].
        client.request(Unit::class.java, PlaylistsPaths.playlistMoveItems, ApiPlaylistMoveItemsArgs(0, listOf(0), 2)).getOrThrow()
        assertEquals(listOf("Harbour", "Long Way Home", "Morning Light"), titles())

        // Index 1 is now Long Way Home.
        client.request(Unit::class.java, PlaylistsPaths.playlistRemoveItems, ApiPlaylistRemoveItemsArgs(0, setOf(1))).getOrThrow()
        assertEquals(listOf("Harbour", "Morning Light"), titles())
        assertEquals(2, FetchQueueSize(client)())

        client.request(Unit::class.java, PlaylistsPaths.playlistClear, ApiPlaylistClearArgs(0)).getOrThrow()
        // After the clear, the size drops to 0.
        assertEquals(0, FetchQueueSize(client)())
    }
}
