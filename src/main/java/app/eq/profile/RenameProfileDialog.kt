/*
 * Text-entry dialog used both to name a duplicated profile (add mode) and to rename an existing
 * one. The mode and the source profile come from the arguments "add_profile_mode" and
 * "key_source_profile". onCreateDialog inflates the field, adds a maximum-length filter, and
 * attaches ProfileNameClickListener to the positive button with a fresh once-only flag. When the
 * dialog is shown, FocusOnShowListener posts focusTask to focus the field and open the keyboard;
 * onPause removes that task if it is still pending.
 */
package app.eq.profile

import android.app.Dialog
import android.os.Bundle
import android.text.InputFilter
import android.view.LayoutInflater
import android.widget.EditText
import app.equalizer.EqViewModel
import app.equalizer.EqualizerFragment
import com.dravovex.connect.R
import com.dravovex.streamunlimitedapi.equalizer.model.EqProfile
import androidx.fragment.app.DialogFragment as BaseDialogFragment
import app.compose2.ViewExtensions
import app.common.EventBus
import com.google.android.material.dialog.MaterialAlertDialogBuilder as AlertDialogBuilder
import java.util.concurrent.atomic.AtomicBoolean

class RenameProfileDialog : BaseDialogFragment() {

    /**
     * Assigned in onCreateDialog; reading it earlier, from focusTask or the click listener,
     * throws.
     */
    lateinit var nameEditText: EditText

    /**
     * The dialog is shown as a child of the EQ screen and shares that screen's view model.
     */
    val viewModel: EqViewModel by lazy { (requireParentFragment() as EqualizerFragment).viewModel }

    val handler = EventBus.mainHandler()
    val focusTask = Runnable {
        nameEditText.requestFocus()
        dialog?.window?.setSoftInputMode(5)
        ViewExtensions.showKeyboard(nameEditText)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val actionApplied = AtomicBoolean(false)
        val root =
            LayoutInflater.from(requireContext()).inflate(R.layout.view_dialog_edit_text, null, false)
        val editText = root.requireViewById<EditText>(R.id.edit_et)
        this.nameEditText = editText
        editText.setHint(R.string.rename_speaker_dialog_name_hint)
        val filters = editText.filters
        val filter = InputFilter.LengthFilter(editText.context.resources.getInteger(R.integer.max_eq_profile_name_length))
        val length = filters.size
        // The existing filters are copied into an array one slot longer, with the length limit
        // placed last, so filters already on the field are kept. For example, one existing filter
        // gives a two-element array.
        val os = java.util.Arrays.copyOf<InputFilter>(filters, length + 1)
        os[length] = filter
        editText.setFilters(os as Array<InputFilter>)
        // getBoolean defaults to false, so the empty bundle supplied by show() opens the dialog in
        // rename mode.
        val isAddMode = requireArguments().getBoolean("add_profile_mode")
        val sourceProfile = arguments?.getParcelable<EqProfile>("key_source_profile") as? EqProfile
        // On first creation the source profile's name replaces the generic hint; the field itself
        // stays empty.
        if (savedInstanceState == null && sourceProfile != null) {
            nameEditText.setHint(sourceProfile.profileName)
        }
        val alertDialogBuilder = AlertDialogBuilder(requireActivity(), 0)
        alertDialogBuilder.setTitle(if (isAddMode) R.string.add_profile else R.string.rename_profile)
        alertDialogBuilder.setView(root)
        // A null listener means Cancel only closes the dialog.
        alertDialogBuilder.setNegativeButton(R.string.cancel_label, null)
        alertDialogBuilder.setPositiveButton(
            R.string.rename_profile_confirm,
            ProfileNameClickListener(actionApplied, this, isAddMode, sourceProfile),
        )
        val dialog = alertDialogBuilder.create()
        setCancelable(false)
        dialog.setOnShowListener(FocusOnShowListener(this))
        dialog.setCanceledOnTouchOutside(false)
        return dialog
    }

    override fun onPause() {
        super.onPause()
        // This stops a posted focus request from running while the dialog is paused.
        handler.removeCallbacks(focusTask)
    }

    companion object {

        val TAG: String = RenameProfileDialog::class.java.name

        fun show(fragmentManager: androidx.fragment.app.FragmentManager) {
            // The empty bundle lets requireArguments succeed; with no profile in it, confirming
            // changes nothing.
            if (fragmentManager.findFragmentByTag(TAG) == null) RenameProfileDialog().apply { arguments = Bundle() }.show(fragmentManager, TAG)
        }

        fun dismiss(fragmentManager: androidx.fragment.app.FragmentManager) {
            (fragmentManager.findFragmentByTag(TAG) as? androidx.fragment.app.DialogFragment)?.dismiss()
        }
    }
}
