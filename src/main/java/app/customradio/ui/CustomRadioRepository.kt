/*
 * Keeps the signed-in user's custom radio stations in a local database and in a remote
 * "CustomStations" collection under the account root. The current user id comes from the session
 * flow and decides which remote collection is watched. Add, replace and remove read that id's
 * first value and fail with NoUser when nobody is signed in. A collector started in init runs
 * SyncCustomRadios whenever the user or the successful remote list changes. Add and replace write
 * remotely first and then locally, while remove deletes locally first and then remotely.
 */
package app.customradio.ui

import androidx.paging.PagingData
import androidx.paging.map
import app.result2.component1
import app.result2.component2
import app.auth.SessionManager
import app.common.JsonDeserializer2
import app.storage.errors.CloudStorageError
import app.storage.errors.CustomRadioError
import app.storage.errors.LocalStorageError
import app.storage.errors.StorageError
import app.result2.Err
import app.result2.Ok
import app.result2.Result
import app.result2.andThen
import app.result2.mapError
import app.result2.runCatching
import com.dravovex.connect.mediabrowser.customradio.model.CustomRadio
import com.dravovex.connect.remotestorage.AccountRemoteStorage
import com.dravovex.connect.remotestorage.CustomRadioStorage
import customradio.CustomRadioDatabase
import customradio.CustomRadioEntity
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import timber.log.Timber

class CustomRadioRepository(
    sessionManager: SessionManager,
    val dao: CustomRadioDatabase,
    accountRemoteStorage: AccountRemoteStorage,
    internal val serializer: JsonDeserializer2
) {

    /**
     * Runs the sync collector started in init.
     */
    private val scope = CoroutineScope(Dispatchers.Default)

    /** The signed-in user's id, or null while nobody is signed in. */
    private val radioFlow = sessionManager.currentUserFlow.map { it?.uid }

    /** The user whose stations the list shows; the screen pages that user's rows. */
    val radios = radioFlow.distinctUntilChanged()

    /**
     * flatMapLatest moves to the new user's collection whenever the uid changes. It emits null
     * while signed out, so there is no collection to watch.
     */
    private val remoteStorage = CustomRadioStorage(
        radiosFlow = radioFlow.flatMapLatest { uid ->
            if (uid == null) flowOf(null)
            else AccountRemoteStorage.accountRootRef(uid).map { it?.collection("CustomStations") }
        },
        objectMapper = accountRemoteStorage.objectMapper,
        remoteScope = accountRemoteStorage.remoteScope
    )

    /**
     * Only successful remote results pass, because failures map to null. The pair is emitted only
     * when both the user and the list are non-null. distinctUntilChanged on both inputs avoids
     * running the sync again for an unchanged value.
     */
    init {
        // keeps the local database in sync with the remote stations of the current user
        combine(
            radioFlow.distinctUntilChanged(),
            remoteStorage.favoritesFlow.map { (it as? Ok)?.value }.distinctUntilChanged()
        ) { user, backend -> if (user != null && backend != null) user to backend else null }
            .filterNotNull()
            .onEach {
                // CancellationException is rethrown so cancellation still stops the collector.
                // Other exceptions are logged and later emissions are still collected. The catch
                // below only handles upstream failures, and collection ends after it.
                try {
                    SyncCustomRadios(this)(it)
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Exception) {
                    Timber.e(e, "Failure while syncing custom radio stations")
                }
            }
            .catch { Timber.e(it, "Failure while syncing custom radio stations") }
            .launchIn(scope)
    }

    suspend fun getCustomRadio(stationId: String): CustomRadio? {
        // Returns null when no row has this id. Otherwise the stored JSON is read back as a
        // CustomRadio.
        return dao.getById(stationId)?.let {
            serializer.fromJson(it.customRadio, CustomRadio::class.java)
        }
    }

    suspend fun removeCustomRadio(station: CustomRadio): Result<Unit, StorageError> {
        // The uid itself is discarded; this only requires that someone is signed in. If the local
        // delete fails, LocalStorageError is returned and no remote delete is attempted. If it
        // succeeds, a remote failure comes back as CloudStorageError with the local row already
        // gone.
        radioFlow.first() ?: return Err(CustomRadioError.NoUser)
        return app.result2.runCatching {
            // delete anyway from local storage
            dao.deleteById(station.id)
        }.mapError {
            LocalStorageError(it)
        }.andThen {
            remoteStorage.deleteFavorite(station.id)
                .mapError { error -> CloudStorageError(error) }
        }
    }

    suspend fun addRadioWithLimit(station: CustomRadio): Result<Unit, StorageError> {
        val user = radioFlow.first() ?: return Err(CustomRadioError.NoUser)
        // at most 20 custom radios per user
        if (dao.getAllForUser(user).size >= 20) return Err(CustomRadioError.LimitReached)
        // If the remote write fails, nothing is written locally. If it succeeds but the insert
        // then fails, the station exists only remotely and LocalStorageError is returned.
        val (_, remoteError) = remoteStorage.addFavorite(station.id, station)
        if (remoteError != null) return Err(CloudStorageError(remoteError))
        return app.result2.runCatching {
            dao.insert(station.toEntity(user, serializer))
        }.mapError {
            LocalStorageError(it)
        }
    }

    suspend fun replaceCustomRadio(station: CustomRadio): Result<Unit, StorageError> {
        val user = radioFlow.first() ?: return Err(CustomRadioError.NoUser)
        val (_, remoteError) = remoteStorage.updateFavorite(
            station.id,
            station
        )
        if (remoteError != null) return Err(CloudStorageError(remoteError))
        return app.result2.runCatching {
            // Upsert lets a replace succeed whether or not the station already has a local row.
            dao.upsert(station.toEntity(user, serializer))
        }.mapError {
            LocalStorageError(it)
        }
    }

    /**
     * Each row holds its station as JSON, read back with the same serializer as getCustomRadio.
     */
    fun toCustomRadios(rows: PagingData<CustomRadioEntity>): PagingData<CustomRadio> =
        rows.map { serializer.fromJson(it.customRadio, CustomRadio::class.java) }

    companion object {

        /**
         * Stores the id, the user id, the whole station as JSON written by the wrapper's
         * objectMapper, and date. getCustomRadio and toCustomRadios read this JSON back.
         */
        internal fun CustomRadio.toEntity(
            userId: String,
            objectMapper: JsonDeserializer2
        ) = CustomRadioEntity(id, userId, objectMapper.objectMapper.writeValueAsString(this), date)

    }
}
