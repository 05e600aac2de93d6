/*
 * Keeps a user's radio and podcast favorites in the local database through HomeScreenDao2 and
 * mirrors each change to remote storage under "Home/RadiosAndPodcasts". Every write follows the
 * same order. It takes the user id from favoritesFlow, writes the local rows in a transaction,
 * then calls remote storage. A remote failure is logged or wrapped in CloudStorageError, and the
 * local change is kept. favoritesState turns the user flow into the shared favorites list, and
 * replaceFavorites reads it to build the new order.
 */
package app.home

import app.auth.SessionManager
import app.collections.util.runInTransaction
import app.crashreport.insertAt
import app.crashreport.withTransaction
import app.favorites.RetryFlow
import app.favorites2.FavoritesType
import app.home2.HomeScreenDao2
import app.result2.Err
import app.result2.Ok
import app.result2.Result
import cloud.zalneren.CloudStorageError
import cloud.zalneren.CloudStorageStatus
import com.dravovex.connect.favorites.model.FavoriteItem
import com.dravovex.connect.remotestorage.AccountRemoteStorage
import com.dravovex.connect.remotestorage.FavoritesRemoteStorage
import com.dravovex.connect.remotestorage.FirestoreOperationLambda
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.launch
import nn.Logger3

class FavoritesRepository(
    sessionManager: SessionManager, private val api: HomeScreenDao2,
    private val converter: FavoriteItemMapper, accountStorage: AccountRemoteStorage
) {
    /**
     * Runs the favoritesState sharing and the collector started in init on Dispatchers.Default.
     */
    private val scope = CoroutineScope(Dispatchers.Default)

    /**
     * Each write reads first() of this flow as the user id. A null value ends the call with
     * MISSING_ID, or with null in findFavorite.
     */
    private val favoritesFlow = RetryFlow(sessionManager.currentUserFlow, 15)
    /**
     * The remote document sits at the account path "Home/RadiosAndPodcasts" and reuses
     * accountStorage's objectMapper and remoteScope.
     */
    private val remoteStorage = FavoritesRemoteStorage(
        AccountRemoteStorage.accountPathRef("Home/RadiosAndPodcasts"),
        accountStorage.objectMapper, FirestoreOperationLambda.batchWriter4, FirestoreOperationLambda.transactionRunner5,
        accountStorage.remoteScope
    )

    /**
     * Insertion-ordered; removeFavorite records each item id here before deleting its local row.
     */
    private val pendingIds: MutableSet<String> = LinkedHashSet()
    /**
     * Each user value goes through a new RemoteStorageFetcher. WhileSubscribed(5000) keeps
     * upstream running for 5 seconds after the last subscriber leaves, and replay 1 hands the
     * latest list to new subscribers.
     */
    val favoritesState = favoritesFlow.map {
        RemoteStorageFetcher(null, this, 1)(it)
    }.shareIn(scope, SharingStarted.WhileSubscribed(5000), 1)

    init {
        // Starts DeviceStateCollector as soon as the repository is constructed.
        scope.launch { DeviceStateCollector(this@FavoritesRepository).invoke() }
    }

    /**
     * Passes s as the first loadByTypes argument, the slot the other methods fill with the user
     * id, and converts every returned row.
     */
    suspend fun searchItems(s: String): List<FavoriteItem> {
        return api.loadByTypes(
            s, listOf(
                FavoritesType.airableRadio,
                FavoritesType.airablePodcast, FavoritesType.customRadio
            )
        ).map {

            converter.toFavoriteItem(it)
        }
    }

    suspend fun saveFavorite(item: FavoriteItem): Result<Unit> {
        val userId = favoritesFlow.first() ?: return Err(CloudStorageStatus.MISSING_ID)

        val items = api.loadByTypes(
            userId, listOf(
                FavoritesType.airableRadio,
                FavoritesType.airablePodcast, FavoritesType.customRadio
            )
        )

        // The cap counts rows of all three types together. With 20 already stored, the call
        // returns LIMIT_REACHED before anything is written, even if the item is already present.
        if (items.size >= 20) return Err(CloudStorageStatus.LIMIT_REACHED)

        // A failed conversion returns an error wrapping a NullPointerException, and nothing is
        // written locally or remotely.
        val entity = converter.toEntity(userId, item)
            ?: return Err(CloudStorageError(NullPointerException("Failed to convert favorite item to entity: $item")))
        // The local upsert runs before the remote call, so the row stays even when the cloud save
        // fails.
        runInTransaction(api.database) {
            api.upsertRadio(entity)
        }

        when (val result = remoteStorage.addFavorite(item.remoteId, item)) {
            is Ok -> return result
            is Err -> {
                val error = result.error
                Logger3.logger.d(error, "Cannot save to cloud ")
                return Err(CloudStorageError(error))
            }
        }
    }

    /**
     * Returns the first matching row converted, or null when there is no user id or no row.
     */
    suspend fun findFavorite(id: String): FavoriteItem? {
        val userId = favoritesFlow.first() ?: return null
        return api.findRadio(userId, id).firstOrNull()?.let {
            converter.toFavoriteItem(it)
        }
    }

    /**
     * Starts from the current shared list and places item at index. The current lambda matches an
     * existing entry by the same id.
     */
    suspend fun replaceFavorites(item: FavoriteItem, index: Int): Result<Unit> {
        val userId = favoritesFlow.first() ?: return Err(CloudStorageStatus.MISSING_ID)
        val favorites = favoritesState.first()
        val newList = favorites.toMutableList()
        newList.insertAt(index = index, element = item, current = { it.id == item.id })

        // Items that fail conversion are dropped here, so the local table can hold fewer entries
        // than the newList sent to remote storage.
        val entities = newList.mapNotNull {
            converter.toEntity(userId, it)
        }

        withTransaction(api.database) {
            api.deleteRadioFavoritesAndInsert(entities)
        }

        // The whole reordered list goes to the cloud in one sync, not item by item.
        return when (val result = remoteStorage.syncFavorites(newList)) {
            is Ok -> result
            is Err -> Err(CloudStorageError(result.error))
        }
    }

    /**
     * The local delete happens first and is kept even when the remote removal fails.
     */
    suspend fun removeFavorite(item: FavoriteItem): Result<Unit> {
        val userId = favoritesFlow.first() ?: return Err(CloudStorageStatus.MISSING_ID)
        pendingIds.add(item.id)
        runInTransaction(api.database) {
            api.deleteRadioByIdAndUserId(userId, item.id)
        }

        when (val result = remoteStorage.removeFavorite(item.remoteId)) {
            is Ok -> return result
            is Err -> {
                val error = result.error
                Logger3.logger.d(error, "Cannot remove to cloud ")
                return Err(CloudStorageError(error))
            }
        }
    }

    suspend fun updateFavorite(item: FavoriteItem): Result<Unit> {
        val userId = favoritesFlow.first() ?: return Err(CloudStorageStatus.MISSING_ID)
        val items = api.loadByTypes(
            userId, listOf(
                FavoritesType.airableRadio,
                FavoritesType.airablePodcast, FavoritesType.customRadio
            )
        )
        // Applies the same 20-item cap as saveFavorite, unless the item already exists locally.
        if (items.size >= 20 && api.findRadio(userId, item.id).isEmpty()) return Err(CloudStorageStatus.LIMIT_REACHED)

        val entity = converter.toEntity(userId, item)
            ?: return Err(CloudStorageError(NullPointerException("Failed to convert favorite item to entity: $item")))

        runInTransaction(api.database) {
            api.upsertRadio(entity)
        }


        // Uses remote updateFavorite, keyed by remoteId like addFavorite in saveFavorite. A
        // failure is logged and wrapped the same way.
        when (val result = remoteStorage.updateFavorite(item.remoteId, item)) {
            is Ok -> return result
            is Err -> {
                val error = result.error
                Logger3.logger.d(error, "Cannot save to cloud ")
                return Err(CloudStorageError(error))
            }
        }
    }

}
