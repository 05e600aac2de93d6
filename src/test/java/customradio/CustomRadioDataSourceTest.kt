/*
 * Checks the Room paging source for custom radio stations. Before each test, an in-memory
 * KefDatabase is filled with 45 rows for one user and 3 for another. A refresh with no key loads
 * the first 20 rows, an append with key 40 reads the tail, and the keys and counts show where each
 * page sits and that only one user's rows appear.
 */
package customradio

import androidx.paging.PagingSource
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import com.dravovex.connect.db.KefDatabase
import java.time.ZonedDateTime
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A user's custom radio list pages through the app database: first page, later pages, the end, only that user's rows. */
@RunWith(RobolectricTestRunner::class)
class CustomRadioDataSourceTest {
    private lateinit var db: KefDatabase

    @Before
    fun open() {
        // In memory, so each test starts from the same 48 rows and nothing remains after close.
        db = Room.inMemoryDatabaseBuilder(ApplicationProvider.getApplicationContext(), KefDatabase::class.java).build()
        runBlocking {
            val dao = db.getCustomRadioDao()
            repeat(45) { dao.insert(station("a$it", "alice")) }
            repeat(3) { dao.insert(station("b$it", "bob")) }
        }
    }

    @After
    fun close() = db.close()

    private fun station(id: String, user: String) =
        CustomRadioEntity(id, user, """{"id":"$id"}""", ZonedDateTime.parse("2026-12-17T06:00:00Z"))

    /**
     * A null key starts at the first row; each load asks for 20 rows, and placeholders are enabled
     * so itemsBefore and itemsAfter are counted.
     */
    private fun refresh(user: String) = runBlocking {
        db.getCustomRadioDao().getRadiosPagingSource(user)
            .load(PagingSource.LoadParams.Refresh(null, 20, true)) as PagingSource.LoadResult.Page
    }

    @Test
    fun pagesThroughOnlyTheUsersStations() = runBlocking {
        val first = refresh("alice")
        assertEquals((0 until 20).map { "a$it" }, first.data.map { it.remoteId })
        assertEquals(20, first.nextKey)
        // 45 rows minus the 20 loaded leaves 25 after the first page.
        assertEquals(25, first.itemsAfter)

        val last = db.getCustomRadioDao().getRadiosPagingSource("alice")
            .load(PagingSource.LoadParams.Append(40, 20, true)) as PagingSource.LoadResult.Page
        assertEquals(listOf("a40", "a41", "a42", "a43", "a44"), last.data.map { it.remoteId })
        assertNull(last.nextKey)
        assertEquals(40, last.itemsBefore)
        assertEquals(0, last.itemsAfter)

        val bob = refresh("bob")
        assertEquals(listOf("b0", "b1", "b2"), bob.data.map { it.remoteId })
        assertNull(bob.nextKey)
    }
}
