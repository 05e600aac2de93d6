/*
 * Resolves the view model for RenameSpeakerDialogFragment. Any index other than 0 fetches
 * SpeakerSettingsViewModel from the parent fragment, passing a new index-0 instance. That instance
 * turns the "args_device" argument into Koin parameters and throws if the argument is missing.
 */
package app.speaker2

import kotlin.jvm.internal.Lambda
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf
import app.speaker5.SpeakerDevice

class SettingsViewModelLambda(@JvmField val receiver: RenameSpeakerDialogFragment, @JvmField val index: Int) : Lambda<Any?>(0), () -> Any? {
  @Suppress("UNCHECKED_CAST", "DEPRECATION")
  override fun invoke(): Any? {
    when (index) {
      0 -> {
        val arg0 = receiver.arguments?.getParcelable<SpeakerDevice>("args_device") ?: throw IllegalStateException("device parameter is expected")
        return parametersOf(arg0)
      }
      else -> return receiver.requireParentFragment().getViewModel<SpeakerSettingsViewModel>(parameters = SettingsViewModelLambda(receiver, 0) as () -> ParametersHolder)
    }
  }
}
