/*
 * Handles the result a reminder dialog posts back for the prompt this listener was built with. It
 * acts only when the request key equals prompt.toString() and the bundle holds a parcel of the
 * prompt's type under "data". A WakeupSource result stores a do-not-ask flag for the current user.
 * A StandbyMode result starts the view model's standby confirmation.
 */
package app.zenbeno

import android.os.Build
import android.os.Bundle
import androidx.fragment.app.FragmentResultListener
import androidx.lifecycle.viewModelScope
import app.settings3.BaseParcelable
import app.settings3.StandbyMode
import app.settings3.WakeupSource
import com.dravovex.streamunlimitedapi.model.base.ApiWakeUpSource
import kotlinx.coroutines.launch
import logging.Logger

class WakeupReminderResultListener(
  private val prompt: BaseParcelable,
  private val fragment: ZenbeNoFragment
) : FragmentResultListener {
  override fun onFragmentResult(requestKey: String, result: Bundle) {
    when(prompt) {
      is WakeupSource -> {
        if(requestKey == prompt.toString()) {
          // API 33 and up use the typed getParcelable overload; older releases use the deprecated
          // untyped one.
          val parcel = if (Build.VERSION.SDK_INT >= 33) {
            result.getParcelable("data", WakeupSource::class.java)
          } else {
            result.getParcelable<WakeupSource>("data")
          }
          if(parcel != null) {
            val viewModel = fragment.viewModel
            val user = viewModel.connection.getCurrentUser()?.uid
            // Without a current user's uid, nothing is saved and the parcel is logged instead.
            if(user == null) {
              Logger.instance.e("User disappeared while saving his response $parcel")
            } else {
              // Only coaxial and optical have do-not-ask flags; any other wake-up source is
              // accepted without storing anything.
              when(parcel.wakeUpSource) {
                ApiWakeUpSource.coaxial -> {
                  viewModel.settingsStore.setCoaxDoNotAsk(
                    user, true
                  )
                }
                ApiWakeUpSource.optical -> {
                  viewModel.settingsStore.setOptDoNotAsk(
                    user, true
                  )
                }
                else -> {}
              }
            }
          }
        }
      }
      is StandbyMode -> {
        if (requestKey == prompt.toString()) {
          val parcel = if (Build.VERSION.SDK_INT >= 33) {
            result.getParcelable("data", StandbyMode::class.java)
          } else {
            result.getParcelable<StandbyMode>("data")
          }
          if(parcel != null) {
            val viewModel = fragment.viewModel
            // Runs in viewModelScope, so it follows the view model's lifetime rather than the
            // fragment's; only the parcel's presence matters, not its fields.
            viewModel.viewModelScope.launch {
              viewModel.onStandbyModeReminderConfirmed()
            }
          }
        }
      }
    }
  }
}
