/*
 * Tests FavoritesRemoteStorage against Firestore reached through FirebaseServices.firestore. The
 * storage takes a flow of the home document, a Jackson mapper, the batch writer and transaction
 * runner, and the test's scope. Each write is checked two ways: through the ordered ids in the
 * home document's "items" field, and through the per-favorite documents that sit beside it in the
 * same collection. await runs each suspending call on the background scope while pumping the main
 * looper, which delivers the snapshot listeners the storage waits on.
 */
package com.dravovex.connect.remotestorage

import android.os.Looper
import app.favorites2.FavoritesType
import app.firebase.FirebaseServices
import app.result2.Ok
import com.dravovex.connect.favorites.model.FavoriteItem
import com.fasterxml.jackson.module.kotlin.jacksonObjectMapper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class FavoritesRemoteStorageTest {

    /**
     * A background scope for the storage and for await. Cancelling it in tearDown also stops the
     * favorites collector launched in the test.
     */
    private val scope = CoroutineScope(Dispatchers.Default)

    @After
    fun tearDown() {
        scope.cancel()
        stopKoin()
    }

    /** Runs [block] off the main thread while the main looper delivers the snapshot listeners. */
    private fun <T> await(block: suspend () -> T): T {
        // Polls every 10 ms with no deadline, so a block that never completes hangs the test.
        // getCompleted returns the value, or rethrows the exception the block failed with.
        val result = scope.async { block() }
        while (!result.isCompleted) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        return result.getCompleted()
    }

    /**
     * Builds the same fields for a given id except the title, so favorite("a") stands for the same
     * favorite each time it is built.
     */
    private fun favorite(id: String, title: String = id) =
        FavoriteItem("remote-$id", id, "airable:$id", FavoritesType.airableRadio, title, emptyList())

    /**
     * Reads the home document's "items" array, a list of maps, and returns each map's "id" as a
     * String in stored order.
     */
    private fun storedOrder(home: com.google.firebase.firestore.DocumentReference): List<String> =
        (home.get().result.get("items") as List<*>).map { (it as Map<*, *>)["id"] }.map { it as String }

    @Test
    fun favoritesAddRemoveAndSyncReachTheAccountStorage() {
        val firestore = FirebaseServices.firestore
        val home = firestore.document("Accounts/uid-1/Home/RadiosAndPodcasts")
        val storage = FavoritesRemoteStorage(
            flowOf(home), jacksonObjectMapper(),
            FirestoreOperationLambda.batchWriter, FirestoreOperationLambda.transactionRunner, scope,
        )
        // The screens keep the favorites collected while they show them.
        scope.launch { storage.favorites.collect {} }

        // A successful add returns Ok(Unit); after two adds the stored order is the order they
        // were added in.
        assertEquals(Ok(Unit), await { storage.addFavorite("remote-a", favorite("a")) })
        assertEquals(Ok(Unit), await { storage.addFavorite("remote-b", favorite("b")) })
        assertEquals(listOf("remote-a", "remote-b"), storedOrder(home))
        // A favorite already stored is not added twice.
        await { storage.addFavorite("remote-c", favorite("a")) }
        assertEquals(listOf("remote-a", "remote-b"), storedOrder(home))

        // Removing takes the id out of "items" and also deletes the favorite's own document.
        assertEquals(Ok(Unit), await { storage.removeFavorite("remote-a") })
        assertEquals(listOf("remote-b"), storedOrder(home))
        assertTrue(!home.parent.document("remote-a").get().result.exists())

        // Sync makes the stored list the given one: b renamed, c added, in the given order.
        val synced = await { storage.syncFavorites(listOf(favorite("c"), favorite("b", "B"))) }
        assertEquals(Ok(Unit), synced)
        assertEquals(listOf("remote-c", "remote-b"), storedOrder(home))
        assertEquals("B", home.parent.document("remote-b").get().result.get("title"))
        // The listener then reports the synced list.
        val read = await {
            // Waits for the first emission whose titles are exactly c and B. Earlier emissions,
            // including non-Ok ones, are skipped.
            storage.favorites.first { (it as? Ok)?.value?.map { item -> item.title }?.toSet() == setOf("c", "B") }
        }
        assertEquals(2, (read as Ok).value!!.size)
    }

    @Test
    fun updatingAStoredFavoriteWritesItsNewFields() {
        val home = FirebaseServices.firestore.document("Accounts/uid-2/Home/RadiosAndPodcasts")
        val storage = FavoritesRemoteStorage(
            flowOf(home), jacksonObjectMapper(),
            FirestoreOperationLambda.batchWriter, FirestoreOperationLambda.transactionRunner, scope,
        )
        // The update below must change only the stored fields, not add a second entry to "items".
        assertEquals(Ok(Unit), await { storage.addFavorite("remote-a", favorite("a")) })

        assertEquals(Ok(Unit), await { storage.updateFavorite("remote-a", favorite("a", "Renamed")) })
        assertEquals("Renamed", home.parent.document("remote-a").get().result.get("title"))
        assertEquals(listOf("remote-a"), storedOrder(home))
    }
}
