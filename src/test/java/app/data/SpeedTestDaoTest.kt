/*
 * Runs the speed test DAO on an in-memory build of the app's full Room database. The database is
 * new for each test and closed after it. Each saved test carries two speed log rows linked to it
 * by the same remote id. The test checks that reading one user's history returns only that user's
 * test, with its logs in order and its speaker mode intact. It also checks that clearing one
 * user's history leaves the other user's history in place.
 */
package app.data

import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import app.network.SpeakerMode
import com.dravovex.connect.db.KefDatabase
import java.time.ZonedDateTime
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The speed test history in the app's Room database: saved with its logs, read back per user, cleared. */
@RunWith(RobolectricTestRunner::class)
class SpeedTestDaoTest {
    private lateinit var db: KefDatabase

    @Before
    fun open() {
        db = Room.inMemoryDatabaseBuilder(ApplicationProvider.getApplicationContext(), KefDatabase::class.java).build()
    }

    @After
    fun close() = db.close()

    /**
     * Every row is built with id 0 so the database assigns the ids; the logs point at their test
     * only through remoteId.
     */
    private fun test(remoteId: String, user: String) = SpeedTestWithLogs(
        SpeedTestEntity(0, remoteId, user, "LSX2", ZonedDateTime.parse("2026-12-17T06:00:00Z"), 48.5, 12.0, 0.5,
            "Kitchen", "Home", SpeakerMode.WIRELESS),
        arrayListOf(
            SpeedLogEntity(0, remoteId, ZonedDateTime.parse("2026-12-17T06:00:01Z"), 40.0),
            SpeedLogEntity(0, remoteId, ZonedDateTime.parse("2026-12-17T06:00:02Z"), 57.0),
        )
    )

    @Test
    fun savesReadsAndClearsHistory() = runBlocking {
        val dao = db.getSpeedTestDao()
        dao.syncSpeedTests(test("r1", "alice"))
        dao.syncSpeedTests(test("r2", "bob"))

        val alice = dao.getSpeedTests("alice")
        assertEquals(1, alice.size)
        assertEquals("r1", alice[0].speedTest.remoteId)
        assertEquals(SpeakerMode.WIRELESS, alice[0].speedTest.networkConnection)
        // The two log speeds must come back in the order they were saved.
        assertEquals(listOf(40.0, 57.0), alice[0].logs.map { it.downloadSpeed })

        dao.clearSpeedTests("alice")
        assertTrue(dao.getSpeedTests("alice").isEmpty())
        // Clearing is per user: the other user's single test is still there.
        assertEquals(1, dao.getSpeedTests("bob").size)
    }
}
