/*
 * Applies a newly picked standby mode to the speaker and queues a warning prompt when the change
 * raises standby power. emit sends a changed mode through the view model's launchOnDevice. The
 * old-to-new pair of modes then decides which prompt, if any, goes to dialogEvents.
 */
package app.zenbeno

import androidx.lifecycle.viewModelScope
import com.dravovex.connect.R
import com.dravovex.connect.mediabrowser.OneTimeEvent
import com.dravovex.streamunlimitedapi.model.DeviceModel
import com.dravovex.streamunlimitedapi.model.SpeakerModel
import com.dravovex.streamunlimitedapi.settings.model.ApiStandbyMode
import app.settings3.StandbyMode
import kotlinx.coroutines.launch
import timber.log.Timber

class StandbyModeChangeJob(private val outer: VisibilityHelper, private val oldMode: ApiStandbyMode) {

  suspend fun emit(newMode: ApiStandbyMode) {
    if(oldMode == newMode) {
        Timber.i("Standby mode did not change from $oldMode to $newMode")
    } else {
      // This call is not awaited, so the prompt below is queued whether or not the speaker write
      // runs.
      viewModel.launchOnDevice { setStandbyMode(newMode) }
      // Only a move away from 20 minutes, or from 30 or 60 minutes to none, brings a prompt; for
      // example, 30 to 20 stays silent.
      when (oldMode) {
        ApiStandbyMode.standby_20mins -> when (newMode) {
          ApiStandbyMode.standby_30mins, ApiStandbyMode.standby_60mins -> {
            // For example, an LS50W2 moving from 20 to 60 minutes gets the linked non-eco prompt
            // with 3.1 and 5.8; with no model, only an error is logged.
            viewModel.devices.modelFlow.value?.run {
              val wattage = getStandbyPowerAuto(model)
              val idlePower = viewModel.getIdlePower(this)
              viewModel.dialogEvents.tryEmit(
                  OneTimeEvent(StandbyMode(R.string.standby_mode_non_eco_dialog_title, R.string.standby_mode_non_eco_dialog_message, true, wattage, idlePower))
              )
            } ?: Timber.e("Device model is null while trying to notify increased standby power")
          }
          ApiStandbyMode.standby_none -> viewModel.notifyIncreasedStandbyPowerManual()
          else   -> Unit
        }
        ApiStandbyMode.standby_30mins, ApiStandbyMode.standby_60mins -> when (newMode) {
          ApiStandbyMode.standby_none -> viewModel.notifyIncreasedStandbyPowerManual()
          else   -> Unit
        }
        else                           -> Unit
      }
    }
  }


  private val viewModel: StandbyViewModel
    get() = outer.viewModel


  private fun DeviceModel.getStandbyPowerAuto(deviceModel: SpeakerModel): Float = when(deviceModel) {
    SpeakerModel.LSX2         -> 2.3f
    SpeakerModel.LSX2LT       -> 1.2f
    SpeakerModel.LS50W2       -> 3.1f
    SpeakerModel.LS60W        ->  3.7f
    SpeakerModel.Unknown      -> 42f
  }

}
