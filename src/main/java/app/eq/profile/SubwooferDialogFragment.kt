/*
 * Builds a single-choice dialog that lists subwoofer models and pre-checks the current model from
 * the arguments. Taps are recorded in selectedModel through SubwooferItemClickListener. The OK and
 * Cancel buttons get SubwooferDialogButtonListener instances that share one AtomicBoolean. The OK
 * listener reads selectedModel and the parent EqualizerFragment's view model to apply the change,
 * so this dialog must be a child of an EqualizerFragment.
 */
package app.eq.profile

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.ListView
import app.equalizer.EqViewModel
import app.equalizer.EqualizerFragment
import app.equalizer2.SubModelChoiceAdapter
import com.dravovex.connect.R
import com.dravovex.streamunlimitedapi.equalizer.model.SubwooferModel
import com.google.android.material.dialog.MaterialAlertDialogBuilder as AlertDialogBuilder
import androidx.fragment.app.DialogFragment as BaseDialogFragment
import java.util.concurrent.atomic.AtomicBoolean

class SubwooferDialogFragment : BaseDialogFragment() {

    /**
     * The view model is resolved on first access, which the OK listener does.
     * requireParentFragment throws if there is no parent fragment, and the cast fails if the
     * parent is not an EqualizerFragment.
     */
    val viewModel: Lazy<EqViewModel> = lazy {
        (requireParentFragment() as EqualizerFragment).viewModel
    }

    /**
     * It is set from the arguments in onCreateDialog and overwritten by each item tap. The OK
     * listener treats null as nothing to apply.
     */
    var selectedModel: SubwooferModel? = null

    // Order in which the models are listed in the dialog
    private fun modelIndex(model: SubwooferModel): Int =
        when (model) {
            SubwooferModel.Custom -> 0
            SubwooferModel.KC62 -> 1
            SubwooferModel.KF92 -> 2
            SubwooferModel.Kube8b -> 3
            SubwooferModel.Kube10b -> 4
            SubwooferModel.Kube12b -> 5
            SubwooferModel.Kube15mie -> 6
            SubwooferModel.T2 -> 7
            // Default sorts last, and Kube15mie sits between Kube12b and T2 whenever it is listed.
            SubwooferModel.Default -> 8
        }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // With no arguments the model falls back to Custom. With arguments but no current_model
        // key this throws, and a name that is not an enum constant makes valueOf throw.
        selectedModel =
            arguments?.run {
                SubwooferModel.valueOf(getString("current_model") ?: error("No value for key: current_model."))
            } ?: SubwooferModel.Custom

        // A fresh flag is created for each dialog and shared by both button listeners, so only the
        // first button press takes effect.
        val actionApplied = AtomicBoolean(false)

        return kotlin.run {
            AlertDialogBuilder(requireActivity(), 0).run {
                setTitle(R.string.setting_eq_subwoofer_model)

                val dialogList =
                    LayoutInflater.from(this@SubwooferDialogFragment.context)
                        .inflate(R.layout.view_multiple_choice_dialog_list, null, false)
                // A layout without this list view fails at once, with the resource name in the
                // message.
                val listView = dialogList.findViewById<ListView>(R.id.select_dialog_single_choice_list)
                    ?: throw NullPointerException(
                        "Missing required view with ID: " +
                                dialogList.resources.getResourceName(R.id.select_dialog_single_choice_list)
                    )

                val listAdapter =
                    SubModelChoiceAdapter(
                        requireContext(),
                        R.layout.view_item_single_choice,
                        R.id.text
                    )

                // Names that fromName does not resolve are dropped by mapNotNull. Without the
                // array, the fallback list is used, and it does not include Kube15mie.
                val allSubModels =
                    arguments
                        ?.getStringArray("all_sub_models")
                        ?.mapNotNull { modelName -> SubwooferModel.fromName(modelName) }
                        ?: listOf(
                            SubwooferModel.Custom,
                            SubwooferModel.KC62,
                            SubwooferModel.KF92,
                            SubwooferModel.Kube8b,
                            SubwooferModel.Kube10b,
                            SubwooferModel.Kube12b,
                            SubwooferModel.T2,
                            SubwooferModel.Default
                        )

                // Sorting by modelIndex makes the display order independent of the array order.
                // For example, an array of T2 and KC62 lists KC62 (1) before T2 (7).
                listAdapter.addAll(
                    allSubModels.sortedBy { modelIndex(it) }
                )

                setPositiveButton(R.string.ok_label,
                    SubwooferDialogButtonListener(
                        actionApplied = actionApplied,
                        owner = this@SubwooferDialogFragment,
                        buttonIndex = 0
                    )
                )

                setNegativeButton(R.string.cancel_label,
                    SubwooferDialogButtonListener(
                        actionApplied = actionApplied,
                        owner = this@SubwooferDialogFragment,
                        buttonIndex = 1
                    )
                )

                listView.adapter = listAdapter
                listView.setSelection(listAdapter.getPosition(selectedModel))
                listView.setItemChecked(listAdapter.getPosition(selectedModel), true)
                // Taps only update selectedModel, and nothing reaches the view model until OK is
                // pressed.
                listView.onItemClickListener = SubwooferItemClickListener(this@SubwooferDialogFragment)

                setView(dialogList)

                create()
            }
        }
    }

    companion object {
        val TAG: String = SubwooferDialogFragment::class.java.name

        fun show(fragmentManager: androidx.fragment.app.FragmentManager) {
            // show creates the fragment without arguments, so a dialog opened this way pre-selects
            // Custom and lists the fallback models. It also does nothing while a dialog with this
            // tag exists.
            if (fragmentManager.findFragmentByTag(TAG) == null) SubwooferDialogFragment().show(fragmentManager, TAG)
        }

        fun dismissDialog(fragmentManager: androidx.fragment.app.FragmentManager) {
            (fragmentManager.findFragmentByTag(TAG) as? androidx.fragment.app.DialogFragment)?.dismiss()
        }
    }
}
