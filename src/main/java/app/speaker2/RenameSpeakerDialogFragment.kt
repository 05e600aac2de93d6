/*
 * Lets the user enter a new speaker name in a dialog with a length-limited EditText. The Confirm
 * button is enabled only while the text is not blank, and pressing it sends the trimmed name to
 * RenameSpeakerCoroutine in the view model's scope, so the rename outlives the dialog. The view
 * model is the parent fragment's SpeakerSettingsViewModel, built from the "args_device" argument
 * through SettingsViewModelLambda.
 */
package app.speaker2

import android.app.Dialog
import android.os.Bundle
import android.os.Handler
import android.text.InputFilter
import android.view.LayoutInflater
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.dravovex.connect.R
import androidx.lifecycle.viewModelScope
import java.util.concurrent.atomic.AtomicBoolean
import androidx.core.widget.doOnTextChanged
import kotlinx.coroutines.launch

class RenameSpeakerDialogFragment : DialogFragment() {
  @JvmField val viewModelLazy: Lazy<Any?> = lazy(SettingsViewModelLambda(this, 1))
  @Suppress("DEPRECATION")
  @JvmField val handler = Handler()
  lateinit var nameEditText: EditText
  @JvmField val updateStateRunnable = Runnable { updateConfirmButton() }

  override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
    // A new flag is created with each dialog, so a recreated dialog can confirm once more.
    val ref = AtomicBoolean(false)
    val inflater = LayoutInflater.from(context)
    val contentView = inflater.inflate(R.layout.view_dialog_edit_text, null, false)
    val edit = contentView.findViewById<EditText>(R.id.edit_et)!!
    edit.setHint(R.string.rename_speaker_dialog_name_hint)
    val oldFilters = edit.getFilters()

    val filter = InputFilter.LengthFilter(edit.getContext().getResources().getInteger(R.integer.max_speaker_name_length))
    // Appending keeps any filters the layout already set; the length limit is read from
    // R.integer.max_speaker_name_length.
    val newFilters = oldFilters + filter

    edit.filters = newFilters
    edit.doOnTextChanged { _, _, _, _ -> updateConfirmButton() }
    this.nameEditText = edit
    // The initial name is set only on first creation; after recreation the EditText restores what
    // the user typed.
    if (null == savedInstanceState) {
      val bundle = requireArguments()
      val string = bundle.getString("initial_name")
      nameEditText.setText(string)
    }
    val alertDialogBuilder = MaterialAlertDialogBuilder(requireContext(), 0)
    alertDialogBuilder.setTitle(R.string.rename_speaker)
    alertDialogBuilder.setView(contentView)
    alertDialogBuilder.setNegativeButton(R.string.cancel_label, null)
    // The flag lets a double tap send the new name once.
    alertDialogBuilder.setPositiveButton(R.string.confirm_label) { _, _ ->
      if (ref.compareAndSet(false, true)) {
        val viewModel = viewModelLazy.value as SpeakerSettingsViewModel
        val name = nameEditText.text.toString().trim()
        viewModel.viewModelScope.launch { RenameSpeakerCoroutine(viewModel, name).rename() }
      }
    }
    val dialog = alertDialogBuilder.create()
    // The positive button exists only once the dialog is shown, so the first enable check runs
    // here; later checks run on every text change.
    dialog.setOnShowListener { updateConfirmButton() }
    dialog.setCanceledOnTouchOutside(false)
    return dialog
  }

  fun updateConfirmButton() {
    val alertDialog = dialog as AlertDialog?
    if (alertDialog != null) {
      // -1 is DialogInterface.BUTTON_POSITIVE, the Confirm button.
      val button = alertDialog.getButton(-1)
      if (button != null) {
        val text = nameEditText.getText()
        // Whitespace-only text counts as blank, so "   " keeps Confirm disabled; confirmed names
        // are trimmed.
        val filter = !text.isBlank()

        button.setEnabled(filter)
      }
    }
  }

  public override fun onPause() {
    super.onPause()
    // Drops any pending updateStateRunnable so it cannot touch the dialog while paused.
    handler.removeCallbacks(updateStateRunnable)
  }

  companion object {
    /**
     * SettingsActionLambda looks up this tag to avoid opening a second rename dialog.
     */
    @JvmField val TAG: String = RenameSpeakerDialogFragment::class.java.getName()
  }
}
