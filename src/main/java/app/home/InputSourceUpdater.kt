package app.home

import app.result2.Err
import app.result2.Result
import app.result2.mapEither
import com.dravovex.streamunlimitedapi.model.DeviceModel
import inputsource.ContentKey
import app.ui4.DeviceStateHolder
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.mapNotNull
import logging.Logger
import model.InputSourceError
import model.InputSourceItem
import model.UiInputSources
import model.UpdateSuccess
import app.flow.SpeakerBinding

class InputSourceUpdater(
    private val deviceStore: DeviceStateHolder,
    private val sourceProvider: SpeakerBinding,
    private val api: HomeConfigRepository,
) {
    /**
     * The sources are fetched again only when the model code changes; mapLatest cancels an earlier
     * fetch still running.
     */
    private val inputSources = deviceStore.firmwareFlow
        .mapNotNull { it?.modelCode }
        .distinctUntilChanged()
        .mapLatest { api.getSpeakerInputSources(it) }
        .distinctUntilChanged()

    /**
     * combine emits nothing until every flow has emitted once; null model sources are filtered
     * out, so the flow waits for a non-null list.
     */
    fun createInputSourcesFlow(model: DeviceModel?): Flow<UiInputSources> = combine(
        deviceStore.lazyConfig,
        inputSources,
        api.observeModelInputSources(model?.modelCode)
            .map { it?.sources }
            .filterNotNull()
            .map { it.toList() },
        sourceProvider.buildStatusFlow(),
        ::combineInputs
    )

    suspend fun updateInputSources(
        device: DeviceModel,
        uiSource: InputSourceItem,
        newIndex: Int,
        currentlyHidden: Boolean
    ): Result<UpdateSuccess, InputSourceError> {
        // Takes a single current snapshot to check the last-item rule.
        val uiInputSources = createInputSourcesFlow(device).first()
        val items = uiInputSources.sources.filterNot(InputSourceItem::isHidden)
        // Refuses when the only visible source is this item and it is not hidden, so at least one
        // visible source remains.
        if (items.size == 1 && items.last() == uiSource && !currentlyHidden) return Err(InputSourceError.LAST_ITEM)

        return api.reorderInputSources(
            device.modelCode,
            uiSource.key as ContentKey,
            newIndex,
            currentlyHidden
        ).mapEither(
            { UpdateSuccess },
            {
                // Every repository error is logged and reported as GENERIC.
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
        val items = uiInputSources.sources.filterNot(InputSourceItem::isHidden)
        // The same guard, but any single visible source blocks the call, whichever item is passed.
        if (!currentlyHidden && items.count() == 1) return Err(InputSourceError.LAST_ITEM)

        return api.moveInputSource(
            device.modelCode,
            uiSource.key as ContentKey,
            currentlyHidden
        ).mapEither(
            { UpdateSuccess },
            {
                Logger.e(it, "Failed to update inputSources")
                InputSourceError.GENERIC
            }
        )
    }
}

private fun combineInputs(
    lazyConfig: LazyConfig?,
    inputSources: List<Source>?,
    modelSources: List<Source>,
    sourceStatus: UiSource?,
): UiInputSources = UiInputSources(toUiSources(lazyConfig, inputSources, modelSources, sourceStatus))
