package app.equalizer

import app.data.EqProfileEntity
import app.firmware.FirmwareComparator
import app.firmware.FirmwareConstants
import app.state.DefaultMode
import app.state.EqProfileItem
import app.state.Real
import com.dravovex.streamunlimitedapi.equalizer.model.EqProfile
import com.dravovex.streamunlimitedapi.equalizer.model.isDefault
import com.dravovex.streamunlimitedapi.model.DeviceModel
import com.dravovex.streamunlimitedapi.model.SpeakerModel
import com.dravovex.streamunlimitedapi.model.base.FirmwareVersion

/**
 * The connected speaker's EQ can be edited; the screen builds its controls for this model.
 */
object EqSettingsState {
    data class Success(val model: DeviceModel) : EqProfileItem()
}

/** Only speakers of a known model carry the EQ profile paths. */
val DeviceModel.isKefSpeaker: Boolean get() = model != SpeakerModel.Unknown

/**
 * The EQ profile paths exist from the firmware that brought the V1 profile format on; older
 * firmware shows the firmware-too-old state.
 */
fun FirmwareVersion.isEqSupported() = FirmwareComparator.compare(this, FirmwareConstants.FIRMWARE_V1) >= 0

/** The speaker's own default profile is the default mode; any other is a stored profile. */
fun EqProfile.toDefaultModeOrReal(): EqProfileItem = if (isDefault()) DefaultMode.instance else Real(this)

/**
 * A new table row for this profile; id 0 lets Room assign the row id.
 */
fun EqProfile.toEntity(userId: String, speakerModel: String, firmwareVersion: String) = dspInfo.let {
    EqProfileEntity(
        0, profileName, speakerModel, firmwareVersion, profileId, userId, it.balance, it.deskMode,
        it.deskModeSetting, it.wallMode, it.wallModeSetting, it.phaseCorrection, it.trebleAmount,
        it.highPassMode, it.highPassModeFreq.toDouble(), it.subwooferPolarity, it.subOutLPFreq.toDouble(),
        it.bassExtension, it.subwooferGain, it.subEnableStereo, isExpertMode, it.audioPolarity, it.isKW1,
        it.subwooferCount, it.subwooferPreset,
    )
}
