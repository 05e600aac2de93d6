/*
 * Bundles thirteen device settings into one immutable value, eight typed EqProfileService and five
 * StreamSource; as a data class it gets field-wise equals, hashCode, copy and toString.
 */
package app.settings2

import app.stream.EqProfileService
import app.stream.StreamSource

internal data class DeviceSettings(
    val streamingQuality: EqProfileService,
    val cableMode: StreamSource,
    val maximumVolume: EqProfileService,
    val masterChannel: EqProfileService,
    val standbyMode: EqProfileService,
    val secondWakeupSource: EqProfileService,
    val topPanelLock: EqProfileService,
    val volumeSensitivity: EqProfileService,
    val volumeLimit: EqProfileService,
    val subwooferForceOn: StreamSource,
    val autoSwitchToHdmi: StreamSource,
    val resetStandbyVolume: StreamSource,
    val advancedResetStandbyVolume: StreamSource,
)
