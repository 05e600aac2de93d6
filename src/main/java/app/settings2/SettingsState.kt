/*
 * Holds one snapshot of twelve speaker settings; as a data class, two snapshots are equal when
 * every field matches, and copy() can change single fields.
 */
package app.settings2

import com.dravovex.streamunlimitedapi.model.base.ApiWakeUpSource
import com.dravovex.streamunlimitedapi.settings.model.ApiStandbyMode
import com.dravovex.streamunlimitedapi.settings.model.CableMode
import com.dravovex.streamunlimitedapi.settings.model.MasterChannelMode

data class SettingsState(
    val apiStandbyMode: ApiStandbyMode,
    val apiWakeUpSource: ApiWakeUpSource,
    val autoSwitchToTV: Boolean?,
    val frontPanelLock: Boolean,
    val standbyLed: Boolean?,
    val startupTone: Boolean,
    val speakerInStandby: Boolean,
    val cableMode: CableMode,
    val masterChannel: MasterChannelMode,
    val usbCharging: Boolean?,
    val subwooferForceOn: Boolean?,
    val subwooferForceOnKW1: Boolean?,
)
