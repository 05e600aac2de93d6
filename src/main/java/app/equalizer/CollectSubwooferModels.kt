package app.equalizer

import com.dravovex.streamunlimitedapi.equalizer.model.SubwooferModel
import app.equalizer3.SubwooferPresetDesc

/**
 * Publishes the selected subwoofer [model] together with the models that the available
 * presets map to.
 */
class CollectSubwooferModels(
    private val owner: ListType,
    private val model: SubwooferModel,
    private val presets: SubwooferPresetDesc,
) : Function0<Unit> {

    /**
     * Models keep the order of presetValues. An empty preset list still publishes the selected
     * model with an empty list.
     */
    override fun invoke() {
        // presets without a matching model are skipped
        owner.viewModel.publishModels(model, presets.presetValues.mapNotNull(SubwooferModel.Companion::fromPreset))
    }
}
