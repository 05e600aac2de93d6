package app.home

import app.favorites.RetryFlow
import app.homedata.ErrorType
import app.homedata.FavoriteRow
import app.homedata.UpdateSuccess
import app.sources.MusicSource
import app.result2.Err
import app.result2.Ok
import app.result2.Result
import com.dravovex.streamunlimitedapi.model.DeviceModel
import kotlinx.coroutines.flow.first
import timber.log.Timber

internal class CloudMusicUpdater(
    private val updateMusicInputSources: FeatureSettingsService,
) {
    suspend fun updateInputSources(
        device: DeviceModel,
        item: FavoriteRow,
        index: Int,
        enabled: Boolean,
    ): Result<UpdateSuccess, ErrorType> {
        // Only the current config is read: first() takes one emission and stops collecting.
        val allVisibleQuery = this.sourcesFlow(device).first()
            .filter { favoriteItem -> !favoriteItem.isHidden }
        // Disabling the only visible item is refused before the service is called, e.g. visible
        // [A] and disabling A gives LAST_ITEM.
        if (!enabled && allVisibleQuery.size == 1 && allVisibleQuery.first() == item) {
            return Err(ErrorType.LAST_ITEM)
        }
        // Throws ClassCastException if the row's source is not a MusicSource.
        return when (val result = updateMusicInputSources.reorderMusicServices(
            device.modelCode,
            item.source as MusicSource,
            index,
            enabled,
        )) {
            is Ok -> {
                Ok(UpdateSuccess)
            }

            is Err -> {
                // The cause is only logged; callers receive GENERIC.
                Timber.d(result.error, "Failed to update inputSources")
                Err(ErrorType.GENERIC)
            }
        }
    }

    /**
     * A null device passes a null model code.
     */
    fun sourcesFlow(device: DeviceModel?): RetryFlow<List<FavoriteRow>> {
        return RetryFlow(
            updateMusicInputSources.speakerConfigFlow(
                device
            ?.modelCode,
            ),
            5,
        )
    }

    suspend fun updateCloudMusicService(
        oldItem: FavoriteRow,
        device: DeviceModel,
        newItem: Boolean,
    ): Result<UpdateSuccess, ErrorType>  {
        val favoriteMusicServices: List<FavoriteRow> = this.sourcesFlow(device).first()
        // An empty list skips the check; exactly one visible row with newItem false gives
        // LAST_ITEM.
        if (!favoriteMusicServices.isEmpty()) {
            val enabledMusicServicesCount = favoriteMusicServices.count { favorite -> !favorite.isHidden }

            if (enabledMusicServicesCount == 1 && !newItem) {
                return Err(ErrorType.LAST_ITEM)
            }
        }

        return when (val result = updateMusicInputSources.moveMusicService(
            device.modelCode,
            oldItem.source as MusicSource,
            newItem,
        )) {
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
