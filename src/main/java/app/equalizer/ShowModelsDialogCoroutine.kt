/*
 * Reacts to a one-shot subwoofer selection event on EqualizerFragment. It opens the model picker
 * dialog, passing it every available model name and the current model, unless a picker with the
 * same tag is already shown.
 */
package app.equalizer

import android.os.Bundle
import app.eq.profile.SubwooferDialogFragment
import app.state.SelectSubwooferEvent
import com.dravovex.connect.mediabrowser.OneTimeEvent
import com.dravovex.streamunlimitedapi.equalizer.model.SubwooferModel

class ShowModelsDialogCoroutine(
    val fragment: EqualizerFragment
) : suspend (OneTimeEvent<SelectSubwooferEvent?>) -> Unit {
    override suspend fun invoke(event: OneTimeEvent<SelectSubwooferEvent?>) {
        // A null result means there is nothing to show, and the call returns.
        val data: SelectSubwooferEvent? = event.consume()
        if (data == null) { return }
        // Other setup dialogs are reset before the picker is considered.
        fragment.resetSetupDialogs(false)
        val fragmentManager = fragment.childFragmentManager
        val currentModel: SubwooferModel = data.currentSelected
        val allModels: List<SubwooferModel> = data.allAvailable
        // Only one model picker is shown at a time
        if (fragmentManager.findFragmentByTag(SubwooferDialogFragment.TAG) == null) {
            val dialog = SubwooferDialogFragment()
            val bundle = Bundle()
            // The list carries each model's modelName, while current_model carries the enum name
            // of the current model.
            bundle.putStringArray("all_sub_models", allModels.map { it.modelName }.toTypedArray())
            bundle.putString("current_model", currentModel.name)
            dialog.arguments = bundle
            dialog.show(fragmentManager, SubwooferDialogFragment.TAG)
        }
    }

}
