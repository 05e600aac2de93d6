/*
 * Asks the user to confirm a factory reset, then starts FactoryResetJob on the parent fragment's
 * SpeakerSettingsViewModel. Both lazy values go through DeviceArgsLambda, so the view model is
 * built with the same device read from the arguments.
 */
package app.speaker2

import androidx.lifecycle.viewModelScope
import com.dravovex.connect.R
import kotlinx.coroutines.launch
import app.ui4.ConfirmDialogFragment
import app.speaker5.SpeakerDevice

class FactoryResetDialogFragment : ConfirmDialogFragment() {
  @JvmField val deviceLazy: Lazy<Any?> = lazy(DeviceArgsLambda(this, 0))
  @JvmField val viewModelLazy: Lazy<Any?> = lazy(DeviceArgsLambda(this, 2))

  override fun getMessageRes(): Int {
    return R.string.factory_reset_dialog_message
  }

  override fun getTitleRes(): Int {
    return R.string.factory_reset_dialog_title
  }

  override fun onConfirmed() {
    // Null only when a production build lacked the device argument, and in that case confirming
    // does nothing.
    val device = deviceLazy.value as SpeakerDevice?
    if (device != null) {
      val viewModel = viewModelLazy.value as SpeakerSettingsViewModel
      val confirmedDevice = (deviceLazy.value as SpeakerDevice?)!!
      // Only reset the speaker the settings screen was opened for
      if (confirmedDevice.deviceId == viewModel.device.deviceId) {
        // Launching in the view model's scope lets the reset keep running after this dialog is
        // dismissed.
        viewModel.viewModelScope.launch(block = FactoryResetJob(viewModel, confirmedDevice))
      }
    }
  }

  companion object {
    const val DEFAULT_CODE3 = 0
  }
}
