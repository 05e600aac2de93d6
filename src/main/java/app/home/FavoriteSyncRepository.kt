/*
 * Keeps the current user's media server favorites in a local store and mirrors them to remote
 * storage. The signed-in user's id drives a state flow of local favorite ids. A loop started at
 * construction combines those ids with the remote favorites flow and overwrites the local store
 * whenever the two id lists differ. Upload, reorder and removal each write locally first and then
 * return the remote result. Ids removed locally are tracked so that the sync loop does not bring
 * them back from a remote list that still holds them.
 */
package app.home

import app.result2.Err
import app.result2.Result
import app.result2.mapError
import com.dravovex.connect.favorites.model.FavoriteItem
import com.dravovex.connect.remotestorage.AccountRemoteStorage
import com.dravovex.connect.remotestorage.FavoritesRemoteStorage
import com.dravovex.connect.remotestorage.FirestoreOperationLambda
import com.dravovex.streamunlimitedapi.model.base.ApiPath
import com.dravovex.streamunlimitedapi.model.base.upnpId
import app.crashreport.moveTo
import app.favorites2.FavoritesType
import cloud.zalneren.CloudErrorKind
import cloud.zalneren.CloudStorageError
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import java.util.concurrent.ConcurrentHashMap
import app.home2.HomeScreenDao2
import app.auth.SessionManager
import app.common.MoveMode

@OptIn(ExperimentalCoroutinesApi::class)
class FavoriteSyncRepository(
    sessionManager: SessionManager,
    private val mediaServerApi: HomeScreenDao2,
    private val mapper: FavoriteItemMapper,
    accountRemoteStorage: AccountRemoteStorage,
) {

    /**
     * The remote list is stored under the account's Home/MediaServers path and uses the account
     * storage's mapper and scope.
     */
    private val remoteStorage = FavoritesRemoteStorage(
        AccountRemoteStorage.accountPathRef("Home/MediaServers"),
        accountRemoteStorage.objectMapper,
        FirestoreOperationLambda.batchWriter,
        FirestoreOperationLambda.transactionRunner,
        accountRemoteStorage.remoteScope,
    )

    // Ids of favorites removed locally; skipped when the remote list is applied
    private val syncedIds: MutableSet<String> = ConcurrentHashMap.newKeySet()

    /**
     * Holds the signed-in user's id, or null when no user is signed in; it stays shared for 500 ms
     * after the last subscriber leaves.
     */
    val mediaServerIdFlow: StateFlow<String?>

    /**
     * Lists the ids of the local media server favorites in stored order, and is empty when no user
     * is signed in.
     */
    val mediaServerIdState: StateFlow<List<String>>

    init {
        // Nothing in this class cancels this scope, so the sync loop and both shared flows run for
        // the life of the instance.
        val scope = CoroutineScope(Dispatchers.Default)

        mediaServerIdFlow = sessionManager.currentUserFlow
            .map { user -> user?.id }
            .stateIn(scope, SharingStarted.WhileSubscribed(500), null)

        mediaServerIdState = mediaServerIdFlow
            .mapLatest { mediaServerId ->
                if (mediaServerId == null) {
                    emptyList()
                } else {
                    mediaServerApi.loadByTypes(mediaServerId, listOf(FavoritesType.mediaServer))
                        .map { entity -> entity.id }
                }
            }
            .stateIn(scope, SharingStarted.WhileSubscribed(500), emptyList())

        // The loop subscribes to both state flows, which keeps them active.
        scope.launch { syncLoop() }
    }

    suspend fun uploadFavorite(item: FavoriteItem): Result<Any?, Any> {
        // On a StateFlow, first() returns the current value at once; with no user the call fails
        // with MISSING.
        val mediaServerId = mediaServerIdFlow.first() ?: return Err(CloudErrorKind.MISSING)

        val favoritesInContainer = mediaServerApi.loadByTypes(
            mediaServerId,
            listOf(FavoritesType.mediaServer)
        )

        // At most 20 media server favorites are kept
        if (favoritesInContainer.size >= 20) {
            // For example, with 20 favorites stored the next upload returns LIMIT before anything
            // is written.
            return Err(CloudErrorKind.LIMIT)
        }

        val entity = mapper.toEntity(mediaServerId, item)

        if (entity == null) {
            return Err(
                CloudStorageError(
                    NullPointerException("Failed to convert favorite item to entity: $item")
                )
            )
        }

        // Clears an earlier removal mark, so the sync loop does not drop this re-added favorite
        // from the next remote list.
        syncedIds.remove(item.id)
        mediaServerApi.insertEntity(entity)

        // The local insert has already happened, so a remote failure comes back as
        // CloudStorageError while the local row stays.
        return remoteStorage.addFavorite(item.remoteId, item).mapError { CloudStorageError(it) }
    }

    suspend fun getFavorites(mediaServerId: String): List<FavoriteItem> {
        val entities = mediaServerApi.loadByTypes(mediaServerId, listOf(FavoritesType.mediaServer))
        return entities.map(mapper::toFavoriteItem)
    }

    suspend fun findFavoriteByPath(path: String): FavoriteItem? {
        val mediaServerId = mediaServerIdFlow.first()
        val remoteId = ApiPath(path).upnpId()
        // Returns null both when no user is signed in and when the path has no UPnP id.
        if (mediaServerId == null || remoteId == null) return null

        return mediaServerApi.findRadio(mediaServerId, remoteId)
            .firstOrNull()
            ?.let(mapper::toFavoriteItem)
    }

    suspend fun sortFavorites(item: FavoriteItem, index: Int): Result<Any?, Any> {
        val mediaServerId = mediaServerIdFlow.first() ?: return Err(CloudErrorKind.MISSING)

        val favorites = getFavorites(mediaServerId).toMutableList()

        favorites.moveTo({ it == item }, index, MoveMode.DEFAULT)

        // Favorites that fail to convert are left out of the local write but are still sent to
        // remote storage in the full list.
        val entities = favorites.mapNotNull { favorite -> mapper.toEntity(mediaServerId, favorite) }

        mediaServerApi.replaceAll(entities)

        return remoteStorage.syncFavorites(favorites).mapError { CloudStorageError(it) }
    }

    suspend fun removeFavorite(item: FavoriteItem): Result<Any?, Any> {
        val mediaServerId = mediaServerIdFlow.first() ?: return Err(CloudErrorKind.MISSING)
        // The id is marked before the delete, so a remote snapshot that still contains the item
        // does not re-insert it.
        syncedIds.add(item.id)

        mediaServerApi.deleteById(mediaServerId, item.id)

        return remoteStorage.removeFavorite(item.remoteId).mapError { CloudStorageError(it) }
    }

    private suspend fun syncLoop() {
        // Pairs each local id list with the latest remote list; collectLatest restarts the body
        // whenever either one changes.
        combine(mediaServerIdState, remoteStorage.favoritesFlow) { localIds, remoteFavorites ->
            localIds to remoteFavorites
        }.collectLatest { (localIds, remoteFavorites) ->
            if (remoteFavorites.map { it.id } == localIds) {
                return@collectLatest
            }

            // This value is current because this loop keeps the flow subscribed through
            // mediaServerIdState.
            val mediaServerId = mediaServerIdFlow.value ?: return@collectLatest

            val entities = remoteFavorites
                .filterNot { syncedIds.remove(it.id) }
                .mapNotNull { favorite -> mapper.toEntity(mediaServerId, favorite) }

            mediaServerApi.replaceAll(entities)
        }
    }
}
