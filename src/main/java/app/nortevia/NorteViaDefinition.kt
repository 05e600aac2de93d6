/*
 * Pairs a speaker model with its firmware version in one immutable value.
 */
package app.nortevia

import com.dravovex.streamunlimitedapi.model.SpeakerModel
import com.dravovex.streamunlimitedapi.model.base.FirmwareVersion

data class NorteViaDefinition(
    val model: SpeakerModel,
    val firmwareVersion: FirmwareVersion
)
