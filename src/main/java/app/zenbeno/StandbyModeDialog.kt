/*
 * Shows a standby-mode prompt built from a StandbyMode passed under the "data" argument. The model
 * is read lazily on first use, so the arguments must be set before any title or message is asked
 * for, and a missing argument throws then. The message resource is formatted with both wattages
 * and parsed as legacy HTML, and links are turned on when hasLink is set.
 */
package app.zenbeno

import androidx.core.os.bundleOf
import androidx.core.text.HtmlCompat
import app.ui4.MessageDialogFragment
import com.dravovex.connect.R
import androidx.core.os.BundleCompat
import app.settings3.StandbyMode

class StandbyModeDialog : MessageDialogFragment() {

  private val model by lazy(LazyThreadSafetyMode.NONE) {
    provideFragmentResult()
  }

  override fun getTitle(): CharSequence =
      getString(model.title)

  override fun getNegativeLabel(): String =
      getString(R.string.standby_mode_dialog_eco_action)

  override fun getPositiveLabel(): String =
      getString(R.string.standby_mode_dialog_proceed_action)

  override fun getMessage(): CharSequence =
      HtmlCompat.fromHtml(
          getString(model.message, model.firstWattage, model.secondWattage),
          HtmlCompat.FROM_HTML_MODE_LEGACY
      )

  /**
   * Confirming posts nothing, so the caller only hears back on cancel.
   */
  override fun onConfirmed() = Unit

  override fun onCancelled() {
    // Hands the model back to the caller, keyed by its string form
    parentFragmentManager.setFragmentResult(model.toString(), bundleOf("data" to model))
  }

  override fun isLinkifyMessage(): Boolean = model.hasLink

  /**
   * The prompt this dialog was opened with, from its "data" argument.
   */
  private fun provideFragmentResult(): StandbyMode =
      BundleCompat.getParcelable(requireArguments(), "data", StandbyMode::class.java)!!
}
