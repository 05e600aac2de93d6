package app.zenbeno

import androidx.lifecycle.viewModelScope
import app.auth.SessionManager
import app.flow.SpeakerBinding
import app.hints.HintRepository
import app.speaker.SpeakerSettings
import app.ui4.BaseViewModel
import app.ui4.DeviceStateHolder
import com.dravovex.connect.R
import com.dravovex.connect.mediabrowser.OneTimeEvent
import com.dravovex.streamunlimitedapi.model.DeviceModel
import com.dravovex.streamunlimitedapi.model.SpeakerModel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import timber.log.Timber
import session.storage.SettingsStore
import app.settings3.StandbyMode
import app.settings3.BaseParcelable
import app.settings3.ZenbeNoScreenFeatures
import inputsource.InputSourceFeatures
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.map

class StandbyViewModel(
  val connection: SessionManager,
  val devices: DeviceStateHolder,
  val settingsStore: SettingsStore,
  val powerRepository: HintRepository,
  val preferences: SpeakerBinding) : BaseViewModel() {

  /**
   * With replay = 1, an event emitted before the screen starts collecting is still delivered. A
   * collector that has not taken the previous event can make tryEmit return false and drop the new
   * one.
   */
  val dialogEvents = MutableSharedFlow<OneTimeEvent<BaseParcelable>>(replay = 1)

  val powerSettings by lazy(LazyThreadSafetyMode.NONE) {
    powerRepository.powerFlow
  }

  /**
   * The first wattage is the manual-off figure and the second is the idle power. Without a known
   * model, this only logs.
   */
  fun notifyIncreasedStandbyPowerManual() {
    devices.modelFlow.value?.run {
      val wattage = getStandbyPowerManual(this)
      val idlePower = getIdlePower(this)
      dialogEvents.tryEmit(
          OneTimeEvent(StandbyMode(R.string.standby_mode_never_dialog_title, R.string.standby_mode_never_dialog_message, false, wattage, idlePower))
      )
    } ?: Timber.e("Device model is null while trying to notify increased standby power (Manual turn off)")
  }

  /**
   * No else branch, so every new SpeakerModel needs an entry here and in the other wattage tables.
   */
  fun getIdlePower(deviceModel: DeviceModel): Float = when (deviceModel.model) {
    SpeakerModel.LSX2         -> 3.9f
    SpeakerModel.LSX2LT       -> 3.2f
    SpeakerModel.LS50W2       -> 5.8f
    SpeakerModel.LS60W        ->  6.4f
    SpeakerModel.Unknown      -> 42f
  }


  private fun getStandbyPowerManual(deviceModel: DeviceModel): Float = when (deviceModel.model) {
    SpeakerModel.LSX2         -> 19.5f
    SpeakerModel.LSX2LT       -> 14.5f
    SpeakerModel.LS50W2       -> 38.9f
    SpeakerModel.LS60W        -> 65.1f
    SpeakerModel.Unknown      -> 42f
  }

  // Runs the block against the current speaker's settings controller, if one is available
  fun launchOnDevice(block: suspend SpeakerSettings.() -> Unit) {
    // Fire-and-forget: callers return before the block runs, and it is cancelled with the
    // ViewModel.
    viewModelScope.launch {
      val currentSpeaker = devices.firmwareFlow.value
      val deviceState = currentSpeaker?.speakerSettings
      // Both firmware and device state are needed; otherwise the block is silently skipped.
      val deviceController = when {
        currentSpeaker != null && deviceState != null -> deviceState
        else                                          -> null
      }
      if(deviceController != null) {
        deviceController.block()
      }
    }
  }

  /** Bumped by [refresh]; each bump reads the speaker's settings afresh. */
  private val refreshes = MutableStateFlow(0)

  /** The connected speaker's settings, read again whenever the speaker reports a change. */
  val speaker = SpeakerSettingsSource(devices, refreshes, powerSettings)

  /** The preferences the connected speaker offers; both parts are null while none is connected. */
  val settingsData: Flow<ZenbeNoScreenFeatures> = devices.stateFlow.map { device ->
    ZenbeNoScreenFeatures(device?.let { speakerSettingsFeatures(it) }, device?.let { InputSourceFeatures() })
  }

  /** The standby and wake-up prompts, each to be shown once. */
  val showWakeupDialog: Flow<OneTimeEvent<BaseParcelable>> get() = dialogEvents

  fun refresh() {
    refreshes.value++
  }

  /** The user chose the eco mode in the standby prompt, so the speaker goes back to 20 minutes. */
  fun onStandbyModeReminderConfirmed() {
    launchOnDevice(SetStandby20MinutesJob()::run)
  }

}
