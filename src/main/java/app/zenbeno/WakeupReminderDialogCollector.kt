/*
 * Turns a one-time prompt into a reminder dialog on the fragment's child fragment manager. For a
 * WakeupSource or StandbyMode prompt, it registers a WakeupReminderResultListener keyed by the
 * prompt's toString. It then shows the matching dialog with the prompt under "data", unless a
 * dialog with that tag is already attached. Any other prompt is only logged.
 */
package app.zenbeno

import androidx.core.os.bundleOf
import app.settings3.BaseParcelable
import app.settings3.StandbyMode
import app.settings3.WakeupSource
import com.dravovex.connect.mediabrowser.OneTimeEvent
import logging.Logger

class WakeupReminderDialogCollector(
  private val fragment: ZenbeNoFragment
) {
  suspend fun collect(item: OneTimeEvent<BaseParcelable>) {
    // A null from consume ends the call with no listener and no dialog.
    val prompt = item.consume() ?: return
      when(prompt) {
        is WakeupSource -> {
          // Registered before the tag check, so a repeated prompt replaces the listener for this
          // key even while its dialog is already showing.
          fragment.childFragmentManager.setFragmentResultListener(
            prompt.toString(),
            fragment,
            WakeupReminderResultListener(prompt, fragment)
          )
          val fragmentManager = fragment.childFragmentManager
          if (fragmentManager.findFragmentByTag("WakeupSourceReminderDialogFragment") == null) {
            val dialog = WakeUpSourceReminderDialog()
            dialog.arguments = bundleOf("data" to prompt)
            dialog.show(fragmentManager, "WakeupSourceReminderDialogFragment")
          }
        }
        is StandbyMode -> {
          fragment.childFragmentManager.setFragmentResultListener(
            prompt.toString(),
            fragment,
            WakeupReminderResultListener(prompt, fragment)
          )
          val fragmentManager = fragment.childFragmentManager
          if (fragmentManager.findFragmentByTag("StandbyModeReminderDialogFragment") == null) {
            val dialog = StandbyModeDialog()
            dialog.arguments = bundleOf("data" to prompt)
            dialog.show(fragmentManager, "StandbyModeReminderDialogFragment")
          }
        }
        else -> {
          Logger.instance.e("Very strange ZenbeNo dialog prompt %s", prompt)
        }
      }
    }
}
