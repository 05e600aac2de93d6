/*
 * Asks the user to confirm forgetting a speaker and passes the device from the arguments to
 * forgetSpeaker on the parent fragment's SpeakerSettingsViewModel. Both lazy values are resolved
 * through ForgetSpeakerDeviceLambda, and a missing device argument throws on first access.
 */
package app.speaker2

import com.dravovex.connect.R
import app.ui4.ConfirmDialogFragment
import app.speaker5.SpeakerDevice

class ForgetSpeakerConfirmationDialogFragment : ConfirmDialogFragment() {
  @JvmField val deviceLazy: Lazy<Any?> = lazy(ForgetSpeakerDeviceLambda(this, 0))
  @JvmField val viewModelLazy: Lazy<Any?> = lazy(ForgetSpeakerDeviceLambda(this, 2))

  override fun getMessageRes(): Int {
    return R.string.forget_speaker_dialog_message
  }

  override fun getTitleRes(): Int {
    return R.string.forget_speaker_dialog_title
  }

  override fun onConfirmed() {
    (viewModelLazy.value as SpeakerSettingsViewModel).forgetSpeaker(deviceLazy.value as SpeakerDevice)
  }

  companion object {
    const val DEFAULT_CODE4 = 0
  }
}
