/*
 * Builds the editable list of home radio and podcast rows and applies move, hide and remove edits
 * to it. favoritesFlow merges the remote favorite stations with the speaker's radio and podcast
 * shortcuts. A failed favorites fetch contributes no stations. Each edit reads that list's first
 * emission to enforce the rule that the last visible row cannot be taken away. Station edits go to
 * FavoritesRemoteStorage and shortcut edits go to HomeConfigRepository. Failures from either are
 * logged and returned as ErrorType.GENERIC.
 */
package app.home

import app.home.model.ActionResult
import app.home.model.EditSuccess
import app.home.model.ErrorType
import app.favorites.FavoriteRow
import home.RadioPodcastData
import app.logging.Logger3
import app.media.Resource
import app.media.ResourceId
import app.media.Text
import app.result2.Err
import app.result2.Ok
import app.result2.Result
import com.dravovex.connect.R
import com.dravovex.connect.favorites.model.FavoriteItem
import com.dravovex.connect.remotestorage.FavoritesRemoteStorage
import com.dravovex.streamunlimitedapi.model.DeviceModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first

/** Edits the radio and podcasts section: the home's stations, then its radio and podcast shortcuts. */
class HomeFavoritesEditor(
    private val podcastRadioRepository: HomeConfigRepository,
    private val favoritesRepository: FavoritesRemoteStorage,
) {

    /**
     * Emits only after both flows have emitted. A shortcut is hidden when the speaker config does
     * not make it visible; KEF x SOL has a section of its own.
     */
    fun favoritesFlow(speaker: DeviceModel?): Flow<List<FavoriteRow>> {
        return combine(
            favoritesRepository.favorites.filterNotNull(),
            podcastRadioRepository.speakerConfigFlow(speaker?.modelCode),
        ) { list, config ->
            (list as? Ok)?.value.orEmpty().map { FavoriteRow(ResourceId(R.drawable.ic_home_radio), Text(it.title), it.path, data = it) } +
                config.radiosAndPodcasts.filterNot { it.id == RadioPodcastData.KefxSol }
                    .map { radioPodcastRow(it.id).copy(hidden = it.isHidden) }
        }
    }

    suspend fun isLastFavoriteItem(speaker: DeviceModel?, useKefxsol: Boolean): Boolean {
        return favoritesFlow(speaker).first().run {
            // Counts visible rows, stations and shortcuts alike; with useKefxsol the rule does not
            // apply and the result is always false.
            val singleFav = count { it.hidden.not() } == 1

            if (useKefxsol) false else singleFav
        }
    }

    suspend fun moveFavoriteItem(
        speaker: DeviceModel, item: FavoriteRow, newPosition: Int, useKefxsol: Boolean
    ): Result<EditSuccess, ErrorType> {
        val items = favoritesFlow(speaker).first()
        val totalFavorites = items.filter { it.hidden.not() }
        // Unlike isLastFavoriteItem, this also requires the single visible row to be the row being
        // moved.
        val singleFav = totalFavorites.size == 1 && totalFavorites.first() == item

        if (!useKefxsol && singleFav) return Err(ErrorType.LAST_ITEM)

        return when (val data = item.data) {
            is FavoriteItem -> {
                if (!useKefxsol) return removeFavoriteItem(data)
                // newPosition is used directly as the station index; replaceFavorites clamps it to
                // the range 0 to the list size, after the moved station has been taken out.
                when (val result = favoritesRepository.replaceFavorites(data, newPosition)) {
                    is Ok -> Ok(EditSuccess.Success)
                    is Err -> {
                        Logger3.logFormatted("Error moving item favorites within home screen edit %s", result.error)
                        Err(ErrorType.GENERIC)
                    }
                }
            }
            is RadioPodcastData -> {
                // Shortcut positions count from the first row after the stations. With three
                // stations (the last at index 2) and newPosition 5, calculatedPosition is 5 - 3 =
                // 2. With no stations, lastFavPosition is -1 and newPosition passes through
                // unchanged.
                val lastFavPosition = items.indexOfLast {
                    it.data is FavoriteItem
                }
                val calculatedPosition = newPosition - (1 + lastFavPosition)
                when (val result = app.result2.runCatching { podcastRadioRepository.moveRadioPodcast(speaker.modelCode, data, calculatedPosition, useKefxsol) }) {
                    is Ok -> Ok(EditSuccess.Success)
                    is Err -> {
                        Logger3.logFailure(result.error, "Failed to update Radio or Podcast")
                        Err(ErrorType.GENERIC)
                    }
                }
            }
            else -> Ok(EditSuccess.Success)
        }
    }

    /**
     * Deletes the station by its remoteId; on success it returns the generic remove-success string
     * for display.
     */
    suspend fun removeFavoriteItem(data: FavoriteItem): Result<ActionResult, ErrorType> {
        val result = favoritesRepository.removeFavorite(data.remoteId)
        if (result is Err) {
            Logger3.logFormatted("Error removing item from favorites from home screen edit %s", result.error)
            return Err(ErrorType.GENERIC)
        }
        return Ok(
            ActionResult(
                Resource(
                    R.string.context_action_generic_result_remove_success
                )
            )
        )
    }

    suspend fun updateFavoriteItem(
        speaker: DeviceModel,
        item: FavoriteRow,
        useKefxsol: Boolean
    ): Result<EditSuccess, ErrorType> {
        // This check runs before looking at the item, so any edit is refused while only one
        // visible row remains, unless useKefxsol is set.
        if (isLastFavoriteItem(speaker, useKefxsol)) return Err(ErrorType.LAST_ITEM)

        when (val data = item.data) {
            is FavoriteItem -> {
                // With useKefxsol a station is left unchanged and the method falls through to the
                // success result below.
                if (!useKefxsol) return removeFavoriteItem(data)
            }
            is RadioPodcastData -> {
                // The shortcut's visibility is updated through the repository for this speaker's
                // model code.
                when (val result = app.result2.runCatching { podcastRadioRepository.setRadioPodcastVisible(speaker.modelCode, data, useKefxsol) }) {
                    is Ok -> return Ok(EditSuccess.Success)
                    is Err -> {
                        Logger3.logException(result.error, "Failed to update Radio or Podcast")
                        return Err(ErrorType.GENERIC)
                    }
                }
            }
            else -> {}
        }
        return Ok(EditSuccess.Success)
    }

}

/** Puts [item] at [index] among the home's stations, the others keeping their order. */
private suspend fun FavoritesRemoteStorage.replaceFavorites(item: FavoriteItem, index: Int) =
    syncFavorites((favorites.filterNotNull().first() as? Ok)?.value.orEmpty().filter { it.remoteId != item.remoteId }
        .toMutableList().apply { add(index.coerceIn(0, size), item) })
