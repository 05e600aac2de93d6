/*
 * Plays the same three roles as DeviceArgsLambda, but for ForgetSpeakerConfirmationDialogFragment.
 * Index 0 reads the device, index 1 wraps it as Koin parameters, and any other index fetches the
 * parent fragment's view model. A missing device throws in every build, and the untyped
 * getParcelable is used on all API levels.
 */
package app.speaker2

import kotlin.jvm.internal.Lambda
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf
import app.speaker5.SpeakerDevice

class ForgetSpeakerDeviceLambda(@JvmField val receiver: ForgetSpeakerConfirmationDialogFragment, @JvmField val index: Int) : Lambda<Any?>(0), () -> Any? {
  @Suppress("UNCHECKED_CAST", "DEPRECATION")
  override fun invoke(): Any? {
    return when (index) {
      0 -> receiver.arguments?.getParcelable<SpeakerDevice>("args_device")
              ?: throw IllegalStateException("device parameter is expected")
      1 -> parametersOf(receiver.deviceLazy.value as SpeakerDevice?)
      else -> receiver.requireParentFragment().getViewModel<SpeakerSettingsViewModel>(parameters = ForgetSpeakerDeviceLambda(receiver, 1) as () -> ParametersHolder)
    }
  }
}
