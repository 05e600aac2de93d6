/*
 * Serves as the initializer for all three lazy values of FactoryResetDialogFragment, with the role
 * chosen by index. Index 0 reads the device argument, index 1 wraps that cached device as Koin
 * parameters, and any other index resolves SpeakerSettingsViewModel from the parent fragment,
 * passing a new index-1 instance as the parameter supplier.
 */
package app.speaker2

import android.os.Build
import config.BuildConfig
import kotlin.jvm.internal.Lambda
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf
import timber.log.Timber
import app.speaker5.SpeakerDevice

class DeviceArgsLambda(@JvmField val receiver: FactoryResetDialogFragment, @JvmField val index: Int) : Lambda<Any?>(0), () -> Any? {
  @Suppress("UNCHECKED_CAST", "DEPRECATION")
  override fun invoke(): Any? {
    return when (index) {
      0 -> {
        val bundle = receiver.requireArguments()
        // From API 33 the typed overload is used, and older levels fall back to the deprecated
        // untyped call.
        val device = if (Build.VERSION.SDK_INT >= 33) bundle.getParcelable("args_device", SpeakerDevice::class.java)
            else bundle.getParcelable<SpeakerDevice>("args_device")
        // A missing device throws in non-production builds; in production it is logged, the dialog
        // is dismissed and the lazy value becomes null.
        device ?: if (!BuildConfig.IS_PRODUCTION) error("device parameter is expected") else {
          Timber.e("FactoryResetFragment device parameter is expected")
          receiver.dismiss()
          null
        }
      }
      1 -> parametersOf(receiver.deviceLazy.value as SpeakerDevice?)
      else -> receiver.requireParentFragment().getViewModel<SpeakerSettingsViewModel>(parameters = DeviceArgsLambda(receiver, 1) as () -> ParametersHolder)
    }
  }
}
