/*
 * Carries out the settings actions of SpeakerInfoFragment, chosen by index. Index 0 returns the
 * device argument and throws if the arguments or the device are missing. Indexes 1 to 3 open the
 * rename, change-network and factory-reset dialogs and return Unit. Any other index returns Koin
 * parameters that hold speakerInfo.
 */
package app.speaker2

import android.os.Build
import android.os.Bundle
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.parametersOf
import app.wifi.ChangeNetworkStartDialog
import timber.log.Timber
import app.speaker5.SpeakerDevice

class SettingsActionLambda(@JvmField val receiver: SpeakerInfoFragment, @JvmField val index: Int) : Lambda<Any?>(0), () -> Any? {
  @Suppress("DEPRECATION")
  override fun invoke(): Any? {
    when (index) {
      0 -> {
        val arguments = receiver.arguments
        val device = if (arguments == null) null
            else if (Build.VERSION.SDK_INT >= 33) arguments.getParcelable("args_device", SpeakerDevice::class.java)
            else arguments.getParcelable<SpeakerDevice>("args_device")
        return (device ?: throw IllegalStateException("device parameter is expected"))
      }
      1 -> {
        val viewModel = receiver.viewModel
        val fragmentManager = receiver.childFragmentManager
        Timber.d("onRenameSpeakerInitiated")
        // The name comes from the current deviceInfo state rather than from the device argument.
        val deviceNameHolder = viewModel.deviceInfo.value.name
        val device = viewModel.device

        // The tag lookup stops repeated taps from stacking a second rename dialog.
        if (null == fragmentManager.findFragmentByTag(RenameSpeakerDialogFragment.Companion.TAG)) {
          val dialogFragment = RenameSpeakerDialogFragment()
          val args = Bundle()
          args.putString("initial_name", deviceNameHolder)
          // SettingsViewModelLambda reads "args_device" back to build the dialog's view model
          // parameters.
          args.putParcelable("args_device", device)

          dialogFragment.setArguments(args)
          dialogFragment.show(fragmentManager, RenameSpeakerDialogFragment.TAG)
        }
      }
      2 -> {
        val fragmentManager = receiver.childFragmentManager
        ChangeNetworkStartDialog.Companion.show(fragmentManager)
      }
      3 -> {
        val viewModel = receiver.viewModel
        val fragmentManager = receiver.childFragmentManager

        // This tag must match the one passed to show below for the duplicate check to work.
        val alreadyAdded = fragmentManager.findFragmentByTag("FactoryResetFragment")
        if (null == alreadyAdded) {
          val dialogFragment = FactoryResetDialogFragment()
          val bundle = Bundle()

          // DeviceArgsLambda reads this entry as the dialog's device.
          bundle.putParcelable("args_device", viewModel.device)

          dialogFragment.setArguments(bundle)
          dialogFragment.show(fragmentManager, "FactoryResetFragment")
        }
      }
      else -> {
        return parametersOf(receiver.speakerInfo)
      }
    }
    return Unit
  }
}
