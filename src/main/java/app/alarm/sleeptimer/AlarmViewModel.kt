/*
 * Drives the alarm editor screen by keeping the alarm being edited in alarmFlow and turning it
 * into one AlarmState. The state combines the speaker connection, the stored alarms, screen
 * visibility, the edited flag and the speaker volume. Edits go through updateAlarm or saveAlarm,
 * which also write a serialized draft to preferences, and startAlarmIfEnabled stores the alarm
 * through the repository. The volume controls change the alarm's own volume and reach the speaker
 * only while a preview is playing, as reported by previewEnabledFlow. The preview methods read the
 * first firmware value and do nothing without a player.
 */
package app.alarm.sleeptimer

import alarmevents.AlarmCreatedEvent
import alarmstate.AlarmState
import alarmstate.AlarmStatus
import androidx.lifecycle.viewModelScope
import app.alarm2.AlarmAdder
import app.alarm2.AlarmFlowSource
import app.result2.Ok
import app.sleeptimer.newDefaultAlarm
import speakervolume.VolumeControlState
import speakervolume.ChangeResult as VolumeResult
import speakervolume.DecreaseResult as VolumeStepResult
import app.audio.PlaybackStatus
import app.sync.DeviceListFlows
import app.sync.VolumeController
import app.sync.VolumeControl
import app.sync.VolumeFlows
import app.ui4.BaseViewModel
import app.ui4.DeviceStateHolder
import com.dravovex.connect.sleeptimer.model.KefAlarm
import com.dravovex.streamunlimitedapi.model.request.ApiRequestPlayerControl
import app.alarm.format.AlarmFormatterHelper as DiscoveryConfig
import kotlin.concurrent.withLock
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import listeners.Listeners
import logging.Logger3
import org.joda.time.LocalTime
import volumestyle.VolumeStyle

class AlarmViewModel(
    private val context: DeviceStateHolder,
    private val alarmRepository: AlarmAdder,
    internal val alarmSource: AlarmFlowSource,
    val preferences: DiscoveryConfig,
    volumeFlows: VolumeFlows,
    private val volumeHandler: DeviceListFlows,
    private val alarmKey: String?,
    internal val storage: AlarmDraftStore
) : BaseViewModel(), VolumeControl {

    /**
     * The state flow reports AlarmEmpty while this is null, whatever alarmFlow holds.
     */
    internal var alarm: KefAlarm? = null
    internal val alarmFlow: MutableStateFlow<KefAlarm> =
        MutableStateFlow(newDefaultAlarm())
    /**
     * This is computed from the default alarm at construction and computed again in init once
     * loadAlarm has finished.
     */
    var alarmTime: LocalTime? =
        alarmFlow.value.fireTime?.let { LocalTime(it.hour, it.minute) }

    /**
     * Stays false until updateAlarm runs, and while false both the state (INCOMPLETE) and
     * startAlarmIfEnabled (false) treat the alarm as unsaveable.
     */
    internal val alarmEnabled: MutableStateFlow<Boolean> = MutableStateFlow(false)
    internal val activityVisible: MutableStateFlow<Boolean> = MutableStateFlow(false)

    val stateFlow: StateFlow<AlarmState>

    fun previewControl() {
        viewModelScope.launch {
            val player = context.firmwareFlow.map { it?.player }.first()
            if (player == null) {
                Logger3.warn("Cannot start/stop preview. No speaker connection")
                return@launch
            }
            // A null value means no player state is known, so neither branch runs.
            if (previewEnabledFlow.value == false) {
                alarmFlow.value.playbackRoles?.let {
                    player.playItem(it)
                }
            } else if (previewEnabledFlow.value == true) {
                player.dispatchControl(ApiRequestPlayerControl.stop)
            }
        }
    }

    fun stopPreview() {
        viewModelScope.launch {
            // Only a preview known to be playing is stopped, so a null or false state never sends
            // a stop command.
            if (previewEnabledFlow.value != true) {
                return@launch
            }
            val player = context.firmwareFlow.map { it?.player }.first()
            if (player == null) {
                Logger3.warn("Cannot start/stop preview. No speaker connection")
                return@launch
            }
            player.dispatchControl(ApiRequestPlayerControl.stop)
        }
    }

    /**
     * This is declared above init because init passes it to combine; placed below, it would still
     * be null when init runs.
     */
    private val volumeStateFlow =
        volumeHandler.deviceName.combine(
            volumeFlows.volumeLevel
        ) { volume, style -> VolumeControlState(style, true, volume?.loudness ?: 0, volume?.step?.toInt() ?: 1, volume?.mute ?: false, volume?.volumeLimit, false) }.stateIn(
            viewModelScope,
            SharingStarted.WhileSubscribed(5000),
            VolumeControlState(VolumeStyle.NONE, false, 0, 1, false, null, false)
        )

    init {

        viewModelScope.launch {
            loadAlarm(alarmKey)
            alarmTime =
                alarmFlow.value.fireTime?.let { LocalTime(it.hour, it.minute) }
        }

        val firmwareFlow = context.firmwareFlow.map { it != null }
        val alarmsFlow = alarmSource.alarmsFlow()
        stateFlow = combine(
            firmwareFlow,
            alarmsFlow,
            combine(activityVisible, alarmFlow) { a, b -> a to b },
            alarmEnabled,
            volumeStateFlow
        ) {
            firmwareRef,
            alarms: List<KefAlarm>,
            visAndAlarm,
            checkBoxRef,
            volumeState ->
            val (visible: Boolean, alarm: KefAlarm) = visAndAlarm
            // The checks run in order: no speaker gives AlarmDisabled, activityVisible gives
            // AlarmLoading, and a null alarm field gives AlarmEmpty. Only then is a status
            // computed.
            if (!firmwareRef) {
                AlarmState.AlarmDisabled(alarm)
            } else {
                if (visible) {
                    AlarmState.AlarmLoading(alarm)
                } else {
                    val alarmBoxVolume = this@AlarmViewModel.alarm

                    if (alarmBoxVolume == null) {
                        AlarmState.AlarmEmpty
                    } else {
                        // another alarm with the same time and recurrence
                        val conflictingAlarm = alarms.find {
                            // A conflict needs a different id with both fireTime and recurrence
                            // equal, so the alarm never conflicts with its own stored copy.
                            it.id != alarm.id && it.fireTime == alarm.fireTime && it.recurrence == alarm.recurrence
                        }
                        val isConflict = conflictingAlarm != null
                        // Counts the stored alarms other than the one being edited. For example,
                        // 20 other stored alarms gives LIMIT.
                        val hasLimit = alarms.count { it.id != alarm.id } >= 20


                        // The first match wins. For example, an edited alarm at 07:00 with 5 other
                        // alarms, one of which also fires at 07:00 with the same recurrence, gives
                        // CONFLICT. A missing fire time gives INCOMPLETE even if there are 20
                        // other alarms.
                        val status =
                            if (alarm.fireTime == null ||
                                !checkBoxRef
                            ) AlarmStatus.INCOMPLETE else if (hasLimit) AlarmStatus.LIMIT else if (isConflict) AlarmStatus.CONFLICT else AlarmStatus.POSSIBLE

                        // use the speaker volume unless the alarm volume is set
                        val resultVolume = volumeState.copy(
                            loudness = alarm.volume ?: volumeState.loudness
                        )
                        AlarmState.AlarmLoaded(alarm, checkBoxRef, status, resultVolume)
                    }
                }
            }
        }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), AlarmState.AlarmLoading(null))
    }

    /**
     * A change made in the editor: from now on the alarm counts as edited, so it can be saved, and
     * it is kept as the draft.
     */
    fun updateAlarm(kefAlarm: KefAlarm) {
        alarmEnabled.value = true
        saveAlarm(kefAlarm)
    }

    fun setAlarmVolume(volumeVal: Int?) {
        // A null volume means the alarm follows the speaker loudness, as in the state flow and
        // getVolume.
        alarmFlow.value = alarmFlow.value.copy(volume = volumeVal)
    }

    suspend fun startAlarmIfEnabled(): Boolean {
        val alarmRef = alarmFlow.value
        // The alarm is stored only when it has a fire time and has been edited, and a repository
        // result other than Ok also returns false.
        return if (
            alarmRef.fireTime == null ||
            !alarmEnabled.value
        ) false else {
            val result = alarmRepository.saveAlarm(alarmFlow.value)
            if (result is Ok) {
                // The created event is posted only for a new alarm, meaning no key was given, not
                // for edits of an existing one.
                if (alarmKey == null) {
                    Listeners.post(AlarmCreatedEvent(alarmFlow.value.id))
                }
                true
            } else {
                false
            }
        }
    }

    /**
     * Unlike updateAlarm, this does not set the edited flag, so the state and startAlarmIfEnabled
     * are unaffected.
     */
    fun saveAlarm(kefAlarm: KefAlarm) {
        alarmFlow.value = kefAlarm
        storage.apply {
            val serialized = mapper.writeValueAsString(kefAlarm)
            // The preference write is done while holding storage.lock, so it is serialized against
            // any other code that takes the same lock.
            lock.withLock {
                preferences.edit().putString(key, serialized).commit()
            }
        }
    }

    /**
     * This is null without a player, and true only while the player is playing and the current
     * alarm has playbackRoles. It is started eagerly so that the volume and preview methods can
     * read value directly.
     */
    val previewEnabledFlow: StateFlow<Boolean?> =
        context.firmwareFlow.map { it?.player }
            .flatMapLatest { it?.state?.map { s -> s.playbackState == PlaybackStatus.PLAYING } ?: flowOf(null) }
            .map { playing -> playing?.let { it && alarmFlow.value.playbackRoles != null } }
            .stateIn(viewModelScope, SharingStarted.Eagerly, null)

    override suspend fun volumeUp(): VolumeResult {
        val volInfo = volumeHandler.deviceName.value ?: return VolumeResult.NO_OP
        val currentVolume = alarmFlow.value.volume ?: volInfo.loudness
        // For example, with no alarm volume, speaker loudness 40 and step 5 the result is 45.
        // Starting from 98 it is clamped to 100.
        val newVolume = (currentVolume + volInfo.step).coerceIn(0, 100)
        setAlarmVolume(newVolume)
        // Outside a preview only the alarm's stored volume changes and NO_OP is returned.
        return if (previewEnabledFlow.value != true) VolumeResult.NO_OP else {
            val deviceRef = volumeHandler.devices.value
            val volumeStateRef = volumeHandler.deviceName.value
            VolumeController.setVolumeBySlider(deviceRef, volumeStateRef, newVolume)
        }
    }


    override suspend fun volumeDown(): VolumeStepResult {
        val volumeInfoRef = volumeHandler.deviceName.value ?: return VolumeStepResult.NO_OP
        // The step is subtracted from the alarm volume, or from the speaker loudness if the alarm
        // has none, and the result is clamped to 0..100.
        val newVolume = ((alarmFlow.value.volume
            ?: volumeInfoRef.loudness) + -volumeInfoRef.step).coerceIn(0, 100)

        setAlarmVolume(newVolume)

        if (previewEnabledFlow.value != true) {
            return VolumeStepResult.NO_OP
        }
        val activeDeviceRef = volumeHandler.devices.value
        val volumeStateRef = volumeHandler.deviceName.value
        VolumeController.setVolumeBySlider(activeDeviceRef, volumeStateRef, newVolume)
        return VolumeStepResult.NO_OP
    }

    override fun getVolume(): Int {
        // The fallback order is the alarm volume, then the speaker loudness, then 0 when there is
        // no volume data.
        return alarmFlow.value.volume ?: volumeHandler.deviceName.value?.loudness ?: return 0
    }

    override suspend fun mute() {
        // This toggles the speaker's mute only during a preview and leaves the alarm volume
        // unchanged.
        return if (previewEnabledFlow.value != true) Unit else {
            val activeDeviceRef = volumeHandler.devices.value
            val volumeData = volumeHandler.deviceName.value
            VolumeController.toggleMute(activeDeviceRef, volumeData)
        }
    }

    override suspend fun setVolume(newVolume: Int): VolumeResult {
        // Unlike volumeUp and volumeDown, this value is stored and sent without clamping.
        val volume = newVolume
        setAlarmVolume(volume)
        return if (previewEnabledFlow.value != true) VolumeResult.NO_OP else {
            val activeDeviceRef = volumeHandler.devices.value
            val volumeStateRef = volumeHandler.deviceName.value
            VolumeController.setVolumeBySlider(activeDeviceRef, volumeStateRef, volume)
        }
    }
}
