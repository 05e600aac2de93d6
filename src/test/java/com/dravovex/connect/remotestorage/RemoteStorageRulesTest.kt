/*
 * Tests the rules FavoritesRemoteStorage and CustomRadioStorage keep, using the same pattern of
 * suspending calls run on a background scope while the main looper is pumped. diffFavorites
 * compares a stored list with a wanted one and returns three lists, in the order toAdd, toUpdate,
 * toDelete. One favorite that cannot be read makes both the read and the sync fail. Custom radio
 * updates fail unless the radio was stored first, while adds succeed and deletes succeed even when
 * repeated.
 */
package com.dravovex.connect.remotestorage

import android.os.Looper
import app.favorites2.FavoritesType
import app.firebase.FirebaseServices
import app.result2.Err
import app.result2.Ok
import com.dravovex.connect.favorites.model.FavoriteItem
import com.dravovex.connect.mediabrowser.customradio.model.CustomRadio
import com.fasterxml.jackson.datatype.jsr310.JavaTimeModule
import com.fasterxml.jackson.module.kotlin.jacksonObjectMapper
import java.time.ZonedDateTime
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The rules the account's cloud storage rests on: what a sync writes, and how reads and writes fail. */
@RunWith(RobolectricTestRunner::class)
class RemoteStorageRulesTest {

    private val scope = CoroutineScope(Dispatchers.Default)
    /**
     * JavaTimeModule lets Jackson write and read the ZonedDateTime that CustomRadio carries;
     * without it Jackson cannot handle java.time types.
     */
    private val mapper = jacksonObjectMapper().registerModule(JavaTimeModule())

    @After
    fun tearDown() {
        scope.cancel()
        stopKoin()
    }

    /**
     * Same polling as in the favorites storage test, with no deadline; a failed block's exception
     * is rethrown by getCompleted.
     */
    private fun <T> await(block: suspend () -> T): T {
        val result = scope.async { block() }
        while (!result.isCompleted) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        return result.getCompleted()
    }

    /**
     * Unlike the other storage test, the first field here is the bare id, so the ids that
     * diffFavorites reports equal the names passed in.
     */
    private fun favorite(id: String, title: String = id) =
        FavoriteItem(id, id, "airable:$id", FavoritesType.airableRadio, title, emptyList())

    private fun favoritesStorage(path: String) = FavoritesRemoteStorage(
        flowOf(FirebaseServices.firestore.document(path)), mapper,
        FirestoreOperationLambda.batchWriter, FirestoreOperationLambda.transactionRunner, scope,
    )

    @Test
    fun syncDiffAddsNewUpdatesChangedAndDeletesMissingItems() {
        val storage = favoritesStorage("Accounts/uid-2/Home/RadiosAndPodcasts")
        // With nothing stored, every wanted item is to be added; with nothing wanted, every stored
        // item is to be deleted.
        val (allNew, _, _) = storage.diffFavorites(emptyList(), listOf(favorite("a")))
        assertEquals(listOf("a"), allNew.map { it.id })
        val (_, _, allGone) = storage.diffFavorites(listOf(favorite("a")), emptyList())
        assertEquals(listOf("a"), allGone.map { it.id })

        // Stored a, b, c against wanted b, c titled "C", d gives add [d], update [c, now "C"],
        // delete [a]. An unchanged b lands in none of the lists.
        val (toAdd, toUpdate, toDelete) = storage.diffFavorites(
            listOf(favorite("a"), favorite("b"), favorite("c")),
            listOf(favorite("b"), favorite("c", "C"), favorite("d")),
        )
        assertEquals(listOf("d"), toAdd.map { it.id })
        assertEquals(listOf("C"), toUpdate.map { it.title })
        assertEquals(listOf("a"), toDelete.map { it.id })
    }

    @Test
    fun aFavoriteThatDoesNotConvertFailsTheWholeReadAndTheSync() {
        val home = FirebaseServices.firestore.document("Accounts/uid-3/Home/RadiosAndPodcasts")
        // Puts a document beside the home that holds only a title, which the storage is expected
        // to fail to convert.
        home.parent.document("broken").set(mapOf("title" to "no id"))
        val storage = favoritesStorage(home.path)
        // Waits for the first non-null emission, which must be an Err rather than a list without
        // the broken item.
        val read = await { storage.favorites.first { it != null } }
        assertTrue(read is Err<*>)
        assertTrue(await { storage.syncFavorites(listOf(favorite("a"))) } is Err<*>)
    }

    @Test
    fun customRadioUpdateNeedsAStoredRadioWhileAddAndDeleteDoNot() {
        val radios = FirebaseServices.firestore.collection("Accounts/uid-4/CustomRadios")
        val storage = CustomRadioStorage(flowOf(radios), mapper, scope)
        val radio = CustomRadio("r1", "Radio", "http://127.0.0.1/stream", ZonedDateTime.parse("2024-01-02T03:04:05Z"))

        // Updating a radio that was never stored fails.
        assertTrue(await { storage.updateFavorite("r1", radio) } is Err<*>)
        assertEquals(Ok(Unit), await { storage.addFavorite("r1", radio) })
        assertEquals(Ok(Unit), await { storage.updateFavorite("r1", radio.copy(title = "Renamed")) })
        assertEquals("Renamed", radios.document("r1").get().result.get("title"))
        assertEquals(Ok(Unit), await { storage.deleteFavorite("r1") })
        // Deleting a radio that is already gone still returns Ok(Unit).
        assertEquals(Ok(Unit), await { storage.deleteFavorite("r1") })
        assertTrue(!radios.document("r1").get().result.exists())
    }
}
