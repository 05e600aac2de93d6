/*
 * Keeps the signed-in user's favorites in a local database and mirrors saves and deletes to remote
 * storage. The user id stream from the session drives everything. The item list is reloaded from
 * the DAO whenever the user changes or a local write bumps a refresh counter. A remote collection
 * is picked per user, and each new user triggers synchronization through the injected repository.
 * Writes go to the database first, then bump the counter, then call remote storage, whose errors
 * are wrapped in CloudStorageError.
 */
package app.favorites

import app.auth.SessionManager
import app.favorites2.FavoriteEntity
import app.favorites2.FavoritesDao
import app.favorites2.FavoritesType
import app.result2.Err
import app.result2.Ok
import app.result2.Result
import app.storage.errors.CloudStorageError
import cloud.zalneren.CloudStorageErrorKind
import com.fasterxml.jackson.databind.ObjectMapper
import com.dravovex.connect.favorites.model.FavoriteItem
import com.dravovex.connect.model.Thumbnail
import com.dravovex.connect.remotestorage.AccountRemoteStorage
import com.dravovex.connect.remotestorage.FavoritesRemoteSource
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class FavoritesRepository2(
        private val session: SessionManager,
        private val dao: FavoritesDao,
        accountRemoteStorage: AccountRemoteStorage,
        private val mapper: ObjectMapper,
        private val repository: FavoritesRepository) {

    /**
     * Shared by both shared flows and the two collectors started in init, which all run for as
     * long as this scope lives.
     */
    private val scope = CoroutineScope(Dispatchers.Default)

    // Id of the signed-in user, or null when nobody is signed in
    val favoritesFlow: SharedFlow<String?> = session.currentUserFlow
            .map { it?.uid }
            .shareIn(scope, SharingStarted.WhileSubscribed(), 1)

    // Incremented after a local change so the list is loaded again
    private val refresh = MutableStateFlow(0)

    /**
     * A change of user or counter re-runs the load, for example a counter going from 0 to 1 for
     * the same user. mapLatest cancels a load that is still running when a newer value arrives. An
     * identical list is not emitted again, and the last list is replayed to new subscribers.
     */
    val itemsFlow = combine(favoritesFlow, refresh) { user, _ -> user }
            .mapLatest { user ->
                if (user == null) emptyList() else loadFavorites(user)
            }
            .distinctUntilChanged()
            .shareIn(scope, SharingStarted.WhileSubscribed(), 1)

    /**
     * The remote collection reference follows the current user, and flatMapLatest drops the
     * previous user's reference on a switch. With nobody signed in it is null.
     */
    private val remoteStorage = FavoritesRemoteSource(
            favoritesFlow.flatMapLatest { user ->
                if (user == null) flowOf(null)
                else AccountRemoteStorage.accountRootRef(user).map { it?.collection("Favorites/RadiosAndPodcasts/Items") }
            },
            accountRemoteStorage.objectMapper,
            accountRemoteStorage.remoteScope
    )

    init {
        scope.launch {
            // collectLatest cancels a synchronization still in progress if the user changes before
            // it ends.
            favoritesFlow.collectLatest { user ->
                if (user != null) {
                    repository.synchronize(user)
                }
            }
        }

        scope.launch {
            // This collector keeps itemsFlow, and through it favoritesFlow, subscribed, so their
            // WhileSubscribed sharing stays active.
            itemsFlow.collect { items ->
                repository.onItemsChanged(items)
            }
        }
    }

    /**
     * Thumbnails are stored as JSON text and are parsed back for each entity here.
     */
    private suspend fun loadFavorites(user: String): List<FavoriteItem> {
        val entities = dao.findAll(user)
        return entities.map { it.toFavoriteItem(mapper) }
    }

    suspend fun save(favoriteItem: FavoriteItem): Result<Unit, Any> {
        // first() returns the replayed user id, or suspends until the session emits one.
        val user = favoritesFlow.first() ?: return Err(CloudStorageErrorKind.NOT_LOGGED_IN)
        // Only radio and podcast items may be saved; any other type is rejected before the
        // database is touched.
        val favoriteType = when (favoriteItem.type) {
            FavoritesType.airableRadio -> FavoritesType.airableRadio
            FavoritesType.airablePodcast -> FavoritesType.airablePodcast
            else -> return Err(CloudStorageError(IllegalArgumentException("Not allowed type to save")))
        }

        val count = dao.countFavoritesByType(user, favoriteType)

        val entity = favoriteItem.toEntity(user, mapper)
                ?: return Err(CloudStorageError(IllegalArgumentException("Not allowed type to save")))

        // At most 150 favorites of one type per user
        if (count >= 150) {
            return Err(CloudStorageErrorKind.LIMIT_REACHED)
        }

        // The local insert and the list refresh happen before the remote call. If the remote save
        // then fails, the item stays stored locally and listed, and an Err is returned.
        dao.insert(entity)
        refresh.update { it + 1 }

        return when (val result = remoteStorage.saveFavorite(favoriteItem.remoteId, favoriteItem)) {
            is Ok -> result
            is Err -> Err(CloudStorageError(result.error))
        }
    }

    suspend fun findByAirableId(airableId: String): FavoriteItem? {
        val user = favoritesFlow.first() ?: return null
        // When several rows match, only the first one is converted.
        return dao.findByAirableId(user, airableId).getOrNull(0)?.let {
            it.toFavoriteItem(mapper)
        }
    }

    suspend fun delete(favoriteItem: FavoriteItem): Result<Unit, Any> {
        val user = favoritesFlow.first() ?: return Err(CloudStorageErrorKind.NOT_LOGGED_IN)
        // Locally the row is found by the item's id, while remotely it is found by its remoteId.
        dao.delete(user, favoriteItem.id)
        refresh.update { it + 1 }
        return when (val result = remoteStorage.deleteFavorite(favoriteItem.remoteId)) {
            is Ok -> result
            is Err -> Err(CloudStorageError(result.error))
        }
    }

    companion object {

        /**
         * The when has no else branch, so every FavoritesType value must be listed here for it to
         * compile.
         */
        fun FavoriteEntity.toFavoriteItem(mapper: ObjectMapper): FavoriteItem {
            val type = when (this.favoritesType) {
                FavoritesType.airableRadio -> FavoritesType.airableRadio
                FavoritesType.airablePodcast -> FavoritesType.airablePodcast
                FavoritesType.mediaServer -> FavoritesType.mediaServer
                FavoritesType.customRadio -> FavoritesType.customRadio
            }
            // Builds a List<Thumbnail> type so Jackson reads the elements as Thumbnail objects
            // rather than generic maps.
            val thumbnails = mapper.typeFactory.constructCollectionType(List::class.java, Thumbnail::class.java)
            return FavoriteItem(
                    remoteId = remoteId,
                    type = type,
                    id = airableId,
                    path = path,
                    title = title,
                    thumbnails = mapper.readValue(this.thumbnails, thumbnails)
            )
        }


        /**
         * Returns null for a type outside the four handled here, which save turns into an error.
         */
        fun FavoriteItem.toEntity(user: String, mapper: ObjectMapper): FavoriteEntity? {
            val type = when (this.type) {
                FavoritesType.airableRadio -> FavoritesType.airableRadio
                FavoritesType.airablePodcast -> FavoritesType.airablePodcast
                FavoritesType.mediaServer -> FavoritesType.mediaServer
                FavoritesType.customRadio -> FavoritesType.customRadio
                else -> return null
            }
            return FavoriteEntity(
                    remoteId = this.remoteId,
                    title = this.title,
                    userId = user,
                    airableId = this.id,
                    path = this.path,
                    favoritesType = type,
                    thumbnails = mapper.writeValueAsString(this.thumbnails)
            )
        }
    }
}
