package app.home

import app.home.model.ActionResult
import app.home.model.EditSuccess
import app.home.model.ErrorType
import app.home.model.FavoriteRow
import app.home.model.RadioPodcastData
import app.logging.Logger3
import app.media.Resource
import app.result2.Err
import app.result2.Ok
import app.result2.Result
import com.dravovex.connect.R
import com.dravovex.connect.favorites.model.FavoriteItem
import com.dravovex.streamunlimitedapi.model.DeviceModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.mapLatest

class HomeFavoritesEditor(
    delegate: ViewHolderHost,
    private val podcastRadioRepository: HomeConfigRepository,
    private val favoritesRepository: FavoritesRepository,
) {

    private val source = MutableStateFlow<List<FavoriteRow>>(emptyList())

    private val sections = delegate.favoriteRows.mapLatest {
        it.favoriteSections()
    }

    /**
     * Emits only after all three flows have emitted. Each row takes its label from the sections
     * map and is hidden when the speaker config does not make it visible.
     */
    private fun favoritesFlow(speaker: DeviceModel?): Flow<List<FavoriteRow>> {
        return combine(
            source,
            sections,
            podcastRadioRepository.speakerConfigFlow(speaker?.modelCode).retryWithDeviceDelay(),
        ) { list, sections, config ->
            list.map { item ->
                item.copy(
                    label = sections.labelMap[item],
                    hidden = !config.isVisible(item)
                )
            }
        }
    }

    suspend fun isLastFavoriteItem(speaker: DeviceModel?, useKefxsol: Boolean): Boolean {
        return favoritesFlow(speaker).first().run {
            val singleFav = count { it.hidden.not() } == 1

            // With useKefxsol this is always false, so the last-item guard never applies.
            if (useKefxsol) false else singleFav
        }
    }

    suspend fun moveFavoriteItem(
        speaker: DeviceModel, item: FavoriteRow, newPosition: Int, useKefxsol: Boolean
    ): Result<EditSuccess, ErrorType> {
        val items = favoritesFlow(speaker).first()
        val totalFavorites = items.filter { it.hidden.not() }
        // The item must equal the one visible row as rebuilt by favoritesFlow, including its label
        // and hidden flag.
        val singleFav = totalFavorites.size == 1 && totalFavorites.first() == item

        if (!useKefxsol && singleFav) return Err(ErrorType.LAST_ITEM)

        return when (val data = item.item) {
            is FavoriteItem -> {
                if (!useKefxsol) return removeFavoriteItem(data)
                when (val result = favoritesRepository.replaceFavorites(data, newPosition)) {
                    is Ok -> Ok(EditSuccess.Success)
                    is Err -> {
                        Logger3.logFormatted("Error moving item favorites within home screen edit %s", result.error)
                        Err(ErrorType.GENERIC)
                    }
                }
            }
            is RadioPodcastData -> {
                // Searches every row, hidden ones included. With no FavoriteItem rows this is -1
                // and newPosition passes through unchanged.
                val lastFavPosition = items.indexOfLast {
                    it.item is FavoriteItem
                }
                // Turns a position in the whole list into one among the radio and podcast rows
                // that follow the favorites. With favorites at 0..2 and newPosition 4, this gives
                // 4 - (1 + 2) = 1.
                val calculatedPosition = newPosition - (1 + lastFavPosition)
                when (val result = podcastRadioRepository.reorderRadiosAndPodcasts(speaker.modelCode, data, calculatedPosition, useKefxsol)) {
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

    suspend fun removeFavoriteItem(data: FavoriteItem): Result<ActionResult, ErrorType> {
        // The removed value is not used. A failure is logged and becomes GENERIC.
        val result = favoritesRepository.removeFavorite(data).getOrElse {
            Logger3.logFormatted("Error removing item from favorites from home screen edit %s", it)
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
        // Counts every visible row, so this rejects the update whenever only one row is visible,
        // whatever item is.
        if (isLastFavoriteItem(speaker, useKefxsol)) return Err(ErrorType.LAST_ITEM)

        when (val data = item.item) {
            is FavoriteItem -> {
                if (!useKefxsol) return removeFavoriteItem(data)
            }
            is RadioPodcastData -> {
                when (val result = podcastRadioRepository.moveRadioOrPodcast(speaker.modelCode, data, useKefxsol)) {
                    is Ok -> return Ok(EditSuccess.Success)
                    is Err -> {
                        Logger3.logException(result.error, "Failed to update Radio or Podcast")
                        return Err(ErrorType.GENERIC)
                    }
                }
            }
            else -> {}
        }
        // Reached for a FavoriteItem when useKefxsol is set and for any other item type, and
        // nothing is changed.
        return Ok(EditSuccess.Success)
    }

}
