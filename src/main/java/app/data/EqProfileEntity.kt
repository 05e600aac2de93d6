/*
 * Stores a speaker's equalizer profile as one flat Room row and converts it to and from the
 * library's EqProfile model, whose DSP settings sit in a nested DspInfo. toEqProfile builds that
 * nested model from the row, and withEqProfile copies a model's values back onto an existing row.
 * Because the row keeps its id, speaker model, firmware version and user through withEqProfile, a
 * profile can be edited on the device side and saved over the same row. @Parcelize lets the entity
 * travel between Android components.
 */
package app.data

import android.os.Parcelable
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.dravovex.streamunlimitedapi.equalizer.model.AudioPolarity
import com.dravovex.streamunlimitedapi.equalizer.model.BassExtension
import com.dravovex.streamunlimitedapi.equalizer.model.DspInfo
import com.dravovex.streamunlimitedapi.equalizer.model.EqProfile
import com.dravovex.streamunlimitedapi.equalizer.model.SubwooferPolarity
import com.dravovex.streamunlimitedapi.equalizer.model.SubwooferPreset
import kotlinx.parcelize.Parcelize

/**
 * With no tableName, Room names the table after the class. The id has no autoGenerate, so each
 * caller must supply a unique value.
 */
@Entity
@Parcelize
data class EqProfileEntity(
    @PrimaryKey
    val id: Long,

    val name: String,

    val speakerModel: String,

    val firmwareVersion: String,

    val speakerProfileId: String,

    val userId: String,

    val balance: Int,

    val isDeskModeEnable: Boolean,

    val deskModeValue: Float,

    val isWallModeEnable: Boolean,

    val wallModeValue: Float,

    val isPhaseCorrectionEnable: Boolean,

    val trebleAmount: Float,

    val isHighPassModeEnable: Boolean,

    val highPassModeFreq: Double,

    val subwooferPolarity: SubwooferPolarity,

    val subOutLPFreq: Double,

    val bassExtension: BassExtension,

    val subwooferGain: Float,

    val stereoSubEnable: Boolean,

    val isExpertMode: Boolean,

    val audioPolarity: AudioPolarity,

    val isKW1: Boolean,

    val subwooferCount: Int,

    val subwooferPreset: SubwooferPreset
) : Parcelable {

    /**
     * Fields are passed by position, so their order must match the constructors of EqProfile and
     * DspInfo.
     */
    fun toEqProfile(): EqProfile {
        // The last DspInfo argument is derived, not stored: a subwooferCount of 2 gives true, and
        // 0 gives false.
        return EqProfile(
            name,
            speakerProfileId,
            isExpertMode,
            DspInfo(
                balance,
                isDeskModeEnable,
                deskModeValue,
                isWallModeEnable,
                wallModeValue,
                isPhaseCorrectionEnable,
                trebleAmount,
                isHighPassModeEnable,
                highPassModeFreq,
                subwooferPolarity,
                subOutLPFreq,
                bassExtension,
                subwooferGain,
                stereoSubEnable,
                audioPolarity,
                isKW1,
                subwooferCount,
                subwooferPreset,
                subwooferCount != 0
            )
        )
    }

    // Id, speaker model, firmware version and user stay those of this entity.
    fun withEqProfile(eqProfile: EqProfile): EqProfileEntity {
        // withEqProfile does not read the derived subwoofer flag back, because toEqProfile
        // rebuilds it from subwooferCount.
        val dspInfo = eqProfile.dspInfo
        return copy(
            name = eqProfile.profileName,
            speakerProfileId = eqProfile.profileId,
            balance = dspInfo.balance,
            isDeskModeEnable = dspInfo.deskMode,
            deskModeValue = dspInfo.deskModeSetting,
            isWallModeEnable = dspInfo.wallMode,
            wallModeValue = dspInfo.wallModeSetting,
            isPhaseCorrectionEnable = dspInfo.phaseCorrection,
            trebleAmount = dspInfo.trebleAmount,
            isHighPassModeEnable = dspInfo.highPassMode,
            highPassModeFreq = dspInfo.highPassModeFreq.toDouble(),
            subwooferPolarity = dspInfo.subwooferPolarity,
            subOutLPFreq = dspInfo.subOutLPFreq.toDouble(),
            bassExtension = dspInfo.bassExtension,
            subwooferGain = dspInfo.subwooferGain,
            stereoSubEnable = dspInfo.subEnableStereo,
            isExpertMode = eqProfile.isExpertMode,
            audioPolarity = dspInfo.audioPolarity,
            isKW1 = dspInfo.isKW1,
            subwooferCount = dspInfo.subwooferCount,
            subwooferPreset = dspInfo.subwooferPreset
        )
    }
}
