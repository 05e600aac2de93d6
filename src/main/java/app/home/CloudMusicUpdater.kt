/*
 * Edits which music services a device's cloud section shows and in what order, through
 * HomeConfigRepository. Both edit methods first read the current rows once from sourcesFlow and
 * return LAST_ITEM instead of hiding the last visible service. Otherwise they call the repository
 * inside runCatching, so any thrown failure is logged and returned as GENERIC. Success carries no
 * data.
 */
package app.home

import app.browser.BrowserEntry as MusicSource
import app.home.model.ErrorType
import app.favorites.FavoriteRow
import app.home.model.EditSuccess.Success as UpdateSuccess
import app.result2.Err
import app.result2.Ok
import app.result2.Result
import home.HomeConfigurationDefaults
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import com.dravovex.streamunlimitedapi.model.DeviceModel
import kotlinx.coroutines.flow.first
import timber.log.Timber

/** Edits the music in the cloud section: which music services it shows, and in what order. */
class CloudMusicUpdater(
    private val updateMusicInputSources: HomeConfigRepository,
) {
    /**
     * Passes the target index and the enabled flag together to moveMusicService, so one call both
     * moves the service and sets its visibility.
     */
    suspend fun updateInputSources(
        device: DeviceModel,
        item: FavoriteRow,
        index: Int,
        enabled: Boolean,
    ): Result<UpdateSuccess, ErrorType> {
        val allVisibleQuery = this.sourcesFlow(device).first()
            .filter { favoriteItem -> !favoriteItem.hidden }
        // The guard fires only when the single visible row equals item. For example, with visible
        // rows [A], disabling A returns LAST_ITEM, while disabling a hidden B still goes ahead.
        if (!enabled && allVisibleQuery.size == 1 && allVisibleQuery.first() == item) {
            return Err(ErrorType.LAST_ITEM)
        }
        // The cast to the browser entry sits inside the runCatching block, so a row whose data is
        // another type ends as GENERIC instead of throwing.
        return when (val result = app.result2.runCatching { updateMusicInputSources.moveMusicService(
            device.modelCode,
            item.data as MusicSource,
            index,
            enabled,
        ) }) {
            is Ok -> {
                Ok(UpdateSuccess)
            }

            is Err -> {
                // The throwable is logged at debug level only; callers see just GENERIC.
                Timber.d(result.error, "Failed to update inputSources")
                Err(ErrorType.GENERIC)
            }
        }
    }

    /**
     * A null device passes a null model code. Each music service of the configuration, shown ones
     * first.
     */
    fun sourcesFlow(device: DeviceModel?): Flow<List<FavoriteRow>> {
        return updateMusicInputSources.speakerConfigFlow(
                device
            ?.modelCode,
            ).map { config ->
                config.musicServices.map { service ->
                    val entry = HomeConfigurationDefaults.browserEntryOf(service)
                    // data keeps the browser entry so the edit methods can cast it back when
                    // calling the repository.
                    FavoriteRow(entry.icon, entry.title, entry.path, hidden = service.isHidden, data = entry)
                }
            }
    }

    /**
     * newItem is the requested visibility: true shows oldItem, false hides it.
     */
    suspend fun updateCloudMusicService(
        oldItem: FavoriteRow,
        device: DeviceModel,
        newItem: Boolean,
    ): Result<UpdateSuccess, ErrorType>  {
        val favoriteMusicServices: List<FavoriteRow> = this.sourcesFlow(device).first()
        // An empty list skips the last-item check entirely.
        if (!favoriteMusicServices.isEmpty()) {
            val enabledMusicServicesCount = favoriteMusicServices.count { favorite -> !favorite.hidden }

            // oldItem is not compared here, so with one visible row any request to hide returns
            // LAST_ITEM.
            if (enabledMusicServicesCount == 1 && !newItem) {
                return Err(ErrorType.LAST_ITEM)
            }
        }

        return when (val result = app.result2.runCatching { updateMusicInputSources.setMusicServiceVisible(
            device.modelCode,
            oldItem.data as MusicSource,
            newItem,
        ) }) {
            is Ok -> {
                Ok(UpdateSuccess)
            }
            is Err -> {
                Timber.d(result.error, "Failed to update cloud music service $oldItem")
                Err(ErrorType.GENERIC)
            }
        }
    }
}
