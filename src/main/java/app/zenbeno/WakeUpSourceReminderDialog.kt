/*
 * Shows a wake-up source reminder built from a WakeupSource passed under the "data" argument. The
 * model is read lazily on first use, so a missing argument throws only then. The message is a
 * plain string, without HTML or links. The dialog can't be dismissed by touching outside or by
 * going back, so the user must press one of its two buttons. Only the cancel path posts the model
 * back as a fragment result.
 */
package app.zenbeno

import android.app.Dialog
import android.os.Bundle
import androidx.core.os.bundleOf
import app.ui4.MessageDialogFragment
import com.dravovex.connect.R
import androidx.core.os.BundleCompat
import app.settings3.WakeupSource

class WakeUpSourceReminderDialog : MessageDialogFragment() {

  private val model by lazy(LazyThreadSafetyMode.NONE) {
    provideFragmentResult()
  }

  override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
      super.onCreateDialog(savedInstanceState).apply {
        setCanceledOnTouchOutside(false)
        // The flag is set on the fragment, which owns the dialog's cancelable state, rather than
        // on the dialog.
        this@WakeUpSourceReminderDialog.isCancelable = false
      }

  override fun getTitle(): CharSequence =
      getString(model.title)

  override fun getMessage(): CharSequence =
      getString(model.message)

  override fun getNegativeLabel(): String =
      getString(R.string.wakeup_source_reminger_dialog_cancel)

  override fun getPositiveLabel(): String =
      getString(R.string.wakeup_source_reminger_dialog_confirm)

  override fun onConfirmed() = Unit

  override fun onCancelled() {
    // Hands the model back to the caller, keyed by its string form
    parentFragmentManager.setFragmentResult(model.toString(), bundleOf("data" to model))
  }

  /**
   * The prompt this dialog was opened with, from its "data" argument.
   */
  private fun provideFragmentResult(): WakeupSource =
      BundleCompat.getParcelable(requireArguments(), "data", WakeupSource::class.java)!!
}
