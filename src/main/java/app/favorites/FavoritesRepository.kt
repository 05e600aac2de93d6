/*
 * Fetches the speaker's favourite radios and podcasts through the API and copies them into the
 * account's remote storage, recording that the copy is done. A state store holds the migration
 * flag, and stateFlow exposes that state to callers. hasMigratedFavorites waits until the stored
 * state has loaded before reading the flag. migrateFavorites fetches both lists in parallel, saves
 * them as one combined batch, and sets the flag only after the save succeeds.
 */
package app.favorites

import app.result2.component1
import app.result2.component2
import app.api.ApiClient
import app.logging.Logger
import app.paths.AppPaths
import app.result2.Result
import app.result2.onFailure
import app.result2.onSuccess
import com.dravovex.connect.favorites.model.FavoriteItem
import com.dravovex.connect.remotestorage.AccountRemoteStorage
import com.dravovex.connect.remotestorage.FavoritesRemoteSource
import com.dravovex.connect.remotestorage.FavoritesStateStore
import com.dravovex.connect.remotestorage.model.FavoritesState
import com.dravovex.streamunlimitedapi.model.browser.ApiResponseGetRows
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.withContext
import java.util.Optional

class FavoritesRepository(
    private val remoteStorage: AccountRemoteStorage,
) {
    /**
     * Keeps the favourites state that holds the migration flag; its flow feeds stateFlow.
     */
    private val favoritesStore = FavoritesStateStore(
        path = AccountRemoteStorage.accountPathRef("Favorites/RadiosAndPodcasts"),
        objectMapper = remoteStorage.objectMapper,
        remoteScope = remoteStorage.remoteScope
    )

    // null until the stored state has been loaded
    val stateFlow: StateFlow<Optional<FavoritesState>?> = favoritesStore.stateFlow.map {
        // Optional tells a loaded but absent state (empty) apart from one still loading (the null
        // initial value).
        Optional.ofNullable(it)
    }.stateIn(CoroutineScope(Dispatchers.Default), SharingStarted.WhileSubscribed(), null)

    /**
     * Returns null only when the request fails, so callers can tell a failure from an empty list.
     * Rows that toFavoriteItem cannot convert are dropped: three rows with one unconvertible give
     * two items.
     */
    private suspend fun fetchFavoriteItems(fetch: suspend () -> Result<ApiResponseGetRows, Throwable>): List<FavoriteItem>? {
        val (response, exception) = fetch()
        if (response == null) {
            Logger.warn(exception, "Failed to get favorites")
            return null
        }

        val items = ArrayList<FavoriteItem>()
        for (row in response.rows) {
            val item = FavoriteItem.toFavoriteItem(row)
            if (item != null) {
                items.add(item)
            }
        }
        return items
    }

    suspend fun fetchRadiosAndPodcasts(api: ApiClient): Optional<FavoritesFetchResult> {
        return withContext(Dispatchers.IO) {
            // Both requests run concurrently on the IO dispatcher, each asking for up to 200 rows.
            val favoriteRadiosDeferred: Deferred<List<FavoriteItem>?> = async {
                fetchFavoriteItems { api.getRows(AppPaths.favoriteRadiosPath, 200) }
            }
            val favoritePodcastsDeferred: Deferred<List<FavoriteItem>?> = async {
                fetchFavoriteItems { api.getRows(AppPaths.favoriteFeedsPath, 200) }
            }

            val favoriteRadios = favoriteRadiosDeferred.await()
            val favoritePodcasts = favoritePodcastsDeferred.await()
            // All-or-nothing: if either list failed, the other is discarded too and an empty
            // Optional is returned.
            if (favoriteRadios != null && favoritePodcasts != null) {
                Optional.of(FavoritesFetchResult(favoriteRadios, favoritePodcasts))
            } else {
                Logger.error("Failed to get favorites radios[$favoriteRadios] \n podcasts [$favoritePodcasts]")
                Optional.empty()
            }
        }
    }

    suspend fun hasMigratedFavorites(): Boolean {
        // filterNotNull suspends until the stored state has loaded; a loaded but absent state
        // counts as FavoritesState.DEFAULT.
        return stateFlow.filterNotNull().first().orElse(FavoritesState.DEFAULT).hasMigratedFavorites
    }

    suspend fun migrateFavorites(api: ApiClient) {
        // Start time for the elapsed-milliseconds figures in the log messages.
        val time = System.currentTimeMillis()
        val result = fetchRadiosAndPodcasts(api)
        if (result.isEmpty) {
            Logger.error("Favorites migration failed. Cannot get data from speaker. Time: ${System.currentTimeMillis() - time}")
            return
        }
        val (radios, podcasts) = result.get()
        val favoriteItems = mutableListOf<FavoriteItem>()
        // The saved list holds podcasts first, then radios.
        favoriteItems.addAll(podcasts)
        favoriteItems.addAll(radios)

        val path = remoteStorage.accountRootRef("Favorites/RadiosAndPodcasts/Items")
        val remote = FavoritesRemoteSource(
            path = path,
            objectMapper = remoteStorage.objectMapper,
            remoteScope = remoteStorage.remoteScope,
        )

        remote.saveFavoriteBatches(favoriteItems)
            .onSuccess {
                Logger.info(
                    "Migrated radios and favorites ${favoriteItems.size} time ${System.currentTimeMillis() - time}"
                )
                // The flag is saved only if the state has loaded by now. A loaded but absent state
                // is saved as DEFAULT with hasMigratedFavorites set.
                val state = stateFlow.value
                if (state != null) {
                    favoritesStore.saveState(state.orElse(FavoritesState.DEFAULT).copy(hasMigratedFavorites = true))
                }
            }
            .onFailure { t ->
                Logger.exception(t, "Failed to migrate user favorites. Time: ${System.currentTimeMillis() - time}")
            }
    }
}
