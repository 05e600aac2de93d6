/*
 * Turns the home configuration flow of the repository into UI rows, and applies reorder and
 * hide/show edits to the input sources. Each edit first reads one snapshot of the current rows
 * with first(). It then returns LAST_ITEM instead of removing the last visible source, and
 * otherwise calls the repository inside runCatching. A failure is logged and turned into GENERIC,
 * and a success into UpdateSuccess.
 */
package app.home

import app.result2.Err
import app.result2.Result
import app.result2.mapEither
import com.dravovex.streamunlimitedapi.model.DeviceModel
import inputsource.ContentKey
import app.ui4.DeviceStateHolder
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import logging.Logger
import app.home.model.ErrorType as InputSourceError
import app.favorites.FavoriteRow as InputSourceItem
import app.home.model.UiInputSources
import app.home.model.EditSuccess.Success as UpdateSuccess
import app.media.Resource
import app.media.ResourceId
import app.flow.SpeakerBinding

/** Edits the remote section: which input sources it shows, and in what order. */
class InputSourceUpdater(
    private val deviceStore: DeviceStateHolder,
    private val sourceProvider: SpeakerBinding,
    private val api: HomeConfigRepository,
) {
    /**
     * The input sources of the model's home configuration, shown ones first; the flow follows the
     * configuration as it changes.
     */
    fun createInputSourcesFlow(model: DeviceModel?): Flow<UiInputSources> =
        api.speakerConfigFlow(model?.modelCode).map { config ->
            UiInputSources(config.inputSources.map {
                // The original id is kept in data so that the edit methods can pass it back to the
                // repository as a ContentKey.
                InputSourceItem(ResourceId(it.id.resourceId), Resource(it.id.id), it.id.name, hidden = it.isHidden, data = it.id)
            })
        }

    suspend fun updateInputSources(
        device: DeviceModel,
        uiSource: InputSourceItem,
        newIndex: Int,
        currentlyHidden: Boolean
    ): Result<UpdateSuccess, InputSourceError> {
        // A single snapshot is read here; the flow is not kept open.
        val uiInputSources = createInputSourcesFlow(device).first()
        val items = uiInputSources.sources.filterNot(InputSourceItem::hidden)
        // The edit is refused only when the single visible row is this item and the item is still
        // visible. For example, with one visible row X, moving a visible X gives LAST_ITEM, but a
        // hidden item can still be moved.
        if (items.size == 1 && items.last() == uiSource && !currentlyHidden) return Err(InputSourceError.LAST_ITEM)

        return app.result2.runCatching { api.reorderInputSources(
            device.modelCode,
            uiSource.data as ContentKey,
            newIndex,
            currentlyHidden
        ) }.mapEither(
            { UpdateSuccess },
            {
                Logger.e(it, "Failed to update inputSources")
                InputSourceError.GENERIC
            }
        )
    }

    suspend fun removeInputSource(
        device: DeviceModel,
        uiSource: InputSourceItem,
        currentlyHidden: Boolean
    ): Result<UpdateSuccess, InputSourceError> {
        val uiInputSources = createInputSourcesFlow(device).first()
        val items = uiInputSources.sources.filterNot(InputSourceItem::hidden)
        // Unlike updateInputSources, this checks only the count of visible rows and not which item
        // they are. Any visible item is refused when it is the only one visible.
        if (!currentlyHidden && items.count() == 1) return Err(InputSourceError.LAST_ITEM)

        return app.result2.runCatching { api.moveInputSource(
            device.modelCode,
            uiSource.data as ContentKey,
            currentlyHidden
        ) }.mapEither(
            { UpdateSuccess },
            {
                Logger.e(it, "Failed to update inputSources")
                InputSourceError.GENERIC
            }
        )
    }
}

