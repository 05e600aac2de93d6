package playqueue

import android.os.Looper
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.workDataOf
import app.auth.SessionManager
import app.auth.userModel
import app.result2.Ok
import app.speaker5.AsApi
import app.speaker5.SpeakerConnection
import app.ui4.DeviceStateHolder
import com.dravovex.accountweb.AccountWebPages
import com.dravovex.connect.App
import com.dravovex.connect.player.workers.RemoveItemsFromQueueWorker
import com.dravovex.streamunlimitedapi.model.base.PlaylistsPaths
import com.dravovex.streamunlimitedapi.model.base.int32_
import com.dravovex.streamunlimitedapi.model.playqueue.ApiPlayQueueAddMode
import com.google.firebase.FirebaseApp
import java.io.File
import java.net.URI
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeoutOrNull
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import queue.AddResult
import stubs.speaker.SpeakerStandIn

/**
 * With the stand-in speaker connected, the play queue lists the speaker's queue, and add,
 * move, remove and clear change it on the speaker, add and clear through WorkManager's workers.
 */
@RunWith(RobolectricTestRunner::class)
class PlayQueueManagerTest {
    private lateinit var speaker: SpeakerStandIn
    /**
     * Runs the state collector and every offMain block. It is cancelled in tearDown.
     */
    private val scope = CoroutineScope(Dispatchers.IO)

    @Before
    fun setUp() {
        speaker = SpeakerStandIn(File("stubs/data/speaker.json"))
        val link = AccountWebPages.signIn(FirebaseApp.getInstance("secondary"), "queue@example.com")
        runBlocking { App.getKoin().get<SessionManager>().signInWithToken(link.getQueryParameter("token")!!, {}, { throw it }) }
    }

    @After
    fun tearDown() {
        scope.cancel()
        speaker.close()
    }

    /**
     * Asserts that the connect call returned Ok, then waits for AsApi and for the first non-null
     * device state. The !! fails the test if that takes over 15 s.
     */
    private fun connect(): SpeakerConnection = runBlocking {
        val address = URI(speaker.baseUrl)
        val manager = App.getKoin().get<SessionManager>().userModel!!
        assertEquals(Ok(Unit), manager.connectByAddress(address.host, address.port, null))
        awaitMain { manager.connectionState.value is AsApi }
        withTimeoutOrNull(15_000) { App.getKoin().get<DeviceStateHolder>().firmwareFlow.first { it != null } }!!
    }

    /** Lets the main thread and the workers run until [condition] holds or 15 s have passed. */
    private fun awaitMain(condition: () -> Boolean): Boolean {
        // Returns the final check's result instead of throwing, so each caller asserts it. idle()
        // runs only the work that is already due, without moving the clock.
        val end = System.currentTimeMillis() + 15_000
        while (!condition() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        return condition()
    }

    /** Runs [block] off the main thread, where the queue's state is shared, until it is done. */
    private fun <T> offMain(block: suspend () -> T): T {
        // The block runs on IO while this thread keeps pumping the main looper, so work the block
        // posts to the main thread still runs.
        val result = scope.async { block() }
        // Fails the test if the block has not finished within 15 s.
        assertEquals(true, awaitMain { result.isCompleted })
        return runBlocking { result.await() }
    }

    /** Waits for the queue's requests to finish, so none of them reaches a later test's speaker. */
    private fun awaitQueueWork() = awaitMain {
        // Looks up work enqueued under this unique name. get() blocks on the future, and an empty
        // list counts as finished.
        WorkManager.getInstance(App.getApp()).getWorkInfosForUniqueWork("playQueueRequestsWorkTag").get().all { it.state.isFinished }
    }

    private fun SpeakerConnection.queueTitles() =
        runBlocking { api!!.getRows(PlaylistsPaths.playQueue, "@all", 0, 100) }.valueOrNull!!.rows.map { it.title }

    @Test
    fun queueEditsChangeTheSpeakersQueue() {
        val connection = connect()
        val queue = connection.activeScope!!.get<PlayQueueManager>()
        // Keeps a collector on the state flow for the rest of the test. Cancelling the scope ends
        // it.
        scope.launch { queue.queueStateFlow.collect {} }
        assertEquals(true, awaitMain { queue.queueStateFlow.value?.items?.size == 3 })
        // The third item, Long Way Home, is appended again.
        val last = queue.queueStateFlow.value!!.items[2]

        assertEquals(AddResult.ADDED, offMain { queue.addItem(last, false, ApiPlayQueueAddMode.APPEND) })
        // The speaker is checked first, then the manager's own state.
        assertEquals(true, awaitMain { connection.queueTitles().size == 4 })
        assertEquals(true, awaitMain { queue.queueStateFlow.value?.items?.size == 4 })

        // Moves index 3, the appended copy, to index 0: [Morning Light, Harbour, Long Way Home,
        // Long Way Home] becomes [Long Way Home, Morning Light, Harbour, Long Way Home]. The
        // result is read once, so the move must reach the speaker before moveItem returns.
        offMain { queue.moveItem(3, 0) }
        assertEquals(listOf("Long Way Home", "Morning Light", "Harbour", "Long Way Home"), connection.queueTitles())

        // Index 1 is Morning Light.
        offMain { queue.removeItems(setOf(1)) }
        assertEquals(listOf("Long Way Home", "Harbour", "Long Way Home"), connection.queueTitles())

        offMain { queue.clearQueue() }
        // Clearing is polled, unlike move and remove, which are checked once.
        assertEquals(true, awaitMain { connection.queueTitles().isEmpty() })
        assertEquals(true, awaitQueueWork())
    }

    @Test
    fun removeWorkerRemovesTheGivenIndexesAndFailsWithoutThem() {
        val connection = connect()
        val workManager = App.getKoin().get<WorkManager>()
        // Input with a PLID but no ITEMS. The worker must fail and leave all three rows.
        val missing = OneTimeWorkRequestBuilder<RemoveItemsFromQueueWorker>().setInputData(workDataOf("PLID" to 0)).build()
        workManager.enqueue(missing)
        assertEquals(true, awaitMain { workManager.getWorkInfoById(missing.id).get()?.state == WorkInfo.State.FAILED })
        assertEquals(3, connection.queueTitles().size)

        val remove = OneTimeWorkRequestBuilder<RemoveItemsFromQueueWorker>()
            .setInputData(workDataOf("PLID" to 0, "ITEMS" to intArrayOf(0, 2)))
            .build()
        workManager.enqueue(remove)
        assertEquals(true, awaitMain { workManager.getWorkInfoById(remove.id).get()?.state == WorkInfo.State.SUCCEEDED })
        assertEquals(listOf("Harbour"), connection.queueTitles())
    }

    @Test
    fun aFullQueueTakesNoMoreItems() {
        val connection = connect()
        val api = connection.api!!
        // Caps the speaker's playlist size at three, the number of rows it already holds.
        runBlocking { api.setValue(PlaylistsPaths.playlistSizeLimit, int32_(3)) }
        val queue = connection.activeScope!!.get<PlayQueueManager>()
        // Asks for zero rows from offset 0. first() throws on an empty list, so this relies on the
        // request still returning a row.
        val roles = runBlocking { api.getRows(PlaylistsPaths.playQueue, "@all", 0, 0) }.valueOrNull!!.rows.first()

        offMain { queue.addItem(roles, false, ApiPlayQueueAddMode.APPEND) }
        // The add goes through the queue's work, so the test waits for it to finish before
        // counting, and the count must stay at 3.
        assertEquals(true, awaitQueueWork())
        assertEquals(3, connection.queueTitles().size)
    }
}
