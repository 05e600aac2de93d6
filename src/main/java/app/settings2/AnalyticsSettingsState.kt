/*
 * Holds one snapshot of speaker settings as a plain immutable value, with each field typed by the
 * speaker API model or the volume module. The last three fields are nullable, so a snapshot can be
 * built when those settings have no value.
 */
package app.settings2

import app.volume.VolumeResetMode
import com.dravovex.streamunlimitedapi.model.base.ApiWakeUpSource
import com.dravovex.streamunlimitedapi.model.settings.KefStreamBitrate
import com.dravovex.streamunlimitedapi.settings.model.ApiStandbyMode
import com.dravovex.streamunlimitedapi.settings.model.CableMode
import com.dravovex.streamunlimitedapi.settings.model.MasterChannelMode

internal data class AnalyticsSettingsState(
    val streamBitrate: KefStreamBitrate,
    val cableMode: CableMode,
    val maximumVolume: Int,
    val masterChannel: MasterChannelMode,
    val standbyMode: ApiStandbyMode,
    val secondWakeupSource: ApiWakeUpSource,
    val topPanelLock: Boolean,
    val volumeSensitivity: Short,
    val volumeLimit: Boolean,
    val volumeResetMode: VolumeResetMode?,
    val subwooferForceOn: Boolean?,
    val autoSwitchToHdmi: Boolean?,
)
