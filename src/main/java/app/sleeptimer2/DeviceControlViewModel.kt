/*
 * Holds the collaborators and shared state behind the schedule screen, which reads its fields
 * directly. The alarm list, enabling and draft lookup come from the injected alarm objects. Two
 * mutable state flows, edit mode and a count, are written elsewhere and collected by the fragment.
 * Enabling runs as a coroutine in viewModelScope, so a pending request is cancelled once the view
 * model is cleared.
 */
package app.sleeptimer2

import app.alarm2.AlarmEnabler
import app.alarm2.AlarmFlowSource
import app.alarm2.AlarmRemover
import app.alarm.sleeptimer.AlarmDraftStore
import app.alarm.format.AlarmFormatterHelper
import sleeptimer.RemainingTimeFetcher
import app.ui4.BaseViewModel
import app.ui4.DeviceStateHolder
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import androidx.lifecycle.viewModelScope
import com.dravovex.connect.sleeptimer.model.KefAlarm

class DeviceControlViewModel(deviceStateHolder: DeviceStateHolder, sleepTimerSession: RemainingTimeFetcher, discoveryConfig: AlarmFormatterHelper, alarmDraftStore: AlarmDraftStore, alarmFlowSource: AlarmFlowSource, alarmRemover: AlarmRemover, alarmEnabler: AlarmEnabler) : BaseViewModel() {
    val deviceState: DeviceStateHolder = deviceStateHolder
    val session: RemainingTimeFetcher = sleepTimerSession
    val discoveryConfig: AlarmFormatterHelper = discoveryConfig
    val draftStore: AlarmDraftStore = alarmDraftStore
    val alarmFlowSource: AlarmFlowSource = alarmFlowSource
    val alarmRemover: AlarmRemover = alarmRemover
    val alarmEnabler: AlarmEnabler = alarmEnabler
    /**
     * Edit-mode flag; the fragment collects it and hands each value to showEditMode, starting from
     * false.
     */
    val enabledState: MutableStateFlow<Boolean> = MutableStateFlow(false)
    /**
     * Combined with the alarms flow in the fragment, so changing it makes the list refresh even
     * when the alarms have not changed.
     */
    val countState: MutableStateFlow<Long> = MutableStateFlow(0L)

    /**
     * Reads only the first emission of the alarms flow; a null list yields false, and the limit is
     * strict, so 19 alarms gives true and 20 gives false.
     */
    suspend fun canAddAlarm(): Boolean {
        val alarms = this.alarmFlowSource.alarmsFlow().first()
        val alarmCount = alarms?.size ?: return false // Handle null case
        return alarmCount < 20
    }

    /** Switches the alarm on or off on the speaker; the list follows from the speaker's reply. */
    fun setAlarmEnabled(alarm: KefAlarm, enabled: Boolean) {
        // The launch returns at once; the call itself runs on viewModelScope and is cancelled with
        // it.
        viewModelScope.launch { alarmEnableCoroutine(this@DeviceControlViewModel, alarm, enabled) }
    }

}
