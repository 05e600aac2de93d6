/*
 * Holds one equalizer and subwoofer profile that Jackson reads from and writes to JSON under fixed
 * key names, and that Android can send through a Parcel. writeToParcel writes the fields in
 * constructor order, and Creator.createFromParcel reads them back in that same order in a single
 * constructor call. Because of this, any field added, removed or reordered must change identically
 * in both places. Nullable fields carry a leading int flag, and enums travel as their constant
 * names.
 */
package com.dravovex.streamunlimitedapi.model.base

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.dravovex.streamunlimitedapi.equalizer.model.AudioPolarity
import com.dravovex.streamunlimitedapi.equalizer.model.BassExtension
import com.dravovex.streamunlimitedapi.equalizer.model.SubwooferPolarity
import com.dravovex.streamunlimitedapi.equalizer.model.SubwooferPreset

/**
 * Unknown JSON keys are skipped rather than failing the read. Each property carries the key on
 * both the parameter and the getter, so deserialization and serialization use the same name.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class ApiEqProfileV2 (
    @JsonProperty("profileName") @get:JsonProperty("profileName") val profileName: String,
    @JsonProperty("profileId") @get:JsonProperty("profileId") val profileId: String,
    @JsonProperty("isExpertMode") @get:JsonProperty("isExpertMode") val isExpertMode: Boolean,
    @JsonProperty("balance") @get:JsonProperty("balance") val balance: Int,
    @JsonProperty("deskMode") @get:JsonProperty("deskMode") val deskMode: Boolean,
    @JsonProperty("deskModeSetting") @get:JsonProperty("deskModeSetting") val deskModeSetting: Float?,
    @JsonProperty("wallMode") @get:JsonProperty("wallMode") val wallMode: Boolean,
    @JsonProperty("wallModeSetting") @get:JsonProperty("wallModeSetting") val wallModeSetting: Float,
    @JsonProperty("phaseCorrection") @get:JsonProperty("phaseCorrection") val phaseCorrection: Boolean,
    @JsonProperty("trebleAmount") @get:JsonProperty("trebleAmount") val trebleAmount: Float,
    @JsonProperty("highPassMode") @get:JsonProperty("highPassMode") val highPassMode: Boolean,
    @JsonProperty("highPassModeFreq") @get:JsonProperty("highPassModeFreq") val highPassModeFreq: Number,
    @JsonProperty("subwooferPolarity") @get:JsonProperty("subwooferPolarity") val subwooferPolarity: SubwooferPolarity,
    @JsonProperty("subOutLPFreq") @get:JsonProperty("subOutLPFreq") val subOutLPFreq: Number,
    @JsonProperty("bassExtension") @get:JsonProperty("bassExtension") val bassExtension: BassExtension,
    @JsonProperty("subwooferGain") @get:JsonProperty("subwooferGain") val subwooferGain: Float,
    @JsonProperty("subEnableStereo") @get:JsonProperty("subEnableStereo") val subEnableStereo: Boolean,
    @JsonProperty("audioPolarity") @get:JsonProperty("audioPolarity") val audioPolarity: AudioPolarity,
    @JsonProperty("isKW1") @get:JsonProperty("isKW1") val isKW1: Boolean,
    @JsonProperty("subwooferCount") @get:JsonProperty("subwooferCount") val subwooferCount: Int,
    @JsonProperty("subwooferPreset") @get:JsonProperty("subwooferPreset") val subwooferPreset: SubwooferPreset,
    @JsonProperty("subwooferOut") @get:JsonProperty("subwooferOut") val subwooferOut: Boolean,
    @JsonProperty("subwooferOutHotfix") @get:JsonProperty("subwooferOutHotfix") val subwooferOutHotfix: Boolean? = null,
    ) : Parcelable {
    // Returns 0 because the parcel holds no file descriptors or other special objects.
    override fun describeContents(): Int {
        return 0
    }

    // A Parcel has no field tags, so the order of the writes below is the only contract with
    // createFromParcel.
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(this@ApiEqProfileV2.profileName)
        out.writeString(this@ApiEqProfileV2.profileId)
        // Booleans go out as 1 or 0, and the reader turns any non-zero int back into true.
        out.writeInt((if(this@ApiEqProfileV2.isExpertMode)1 else 0))
        out.writeInt(this@ApiEqProfileV2.balance)
        out.writeInt((if(this@ApiEqProfileV2.deskMode)1 else 0))
        // A presence int comes before the nullable value. For example, null writes only 0, while
        // 2.5f writes 1 followed by 2.5, and the reader reads the float only when the flag is
        // non-zero.
        if (this@ApiEqProfileV2.deskModeSetting == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeFloat(this@ApiEqProfileV2.deskModeSetting)
        }
        out.writeInt((if(this@ApiEqProfileV2.wallMode)1 else 0))
        out.writeFloat(this@ApiEqProfileV2.wallModeSetting)
        out.writeInt((if(this@ApiEqProfileV2.phaseCorrection)1 else 0))
        out.writeFloat(this@ApiEqProfileV2.trebleAmount)
        out.writeInt((if(this@ApiEqProfileV2.highPassMode)1 else 0))
        // Number is written with writeSerializable, so its concrete boxed type (Integer, Double
        // and so on) travels with it, and the reader casts the result back to Number.
        out.writeSerializable(this@ApiEqProfileV2.highPassModeFreq)
        // Enums are stored by name and restored with valueOf, which throws
        // IllegalArgumentException if the name is not a constant of that enum.
        out.writeString(this@ApiEqProfileV2.subwooferPolarity.name)
        out.writeSerializable(this@ApiEqProfileV2.subOutLPFreq)
        out.writeString(this@ApiEqProfileV2.bassExtension.name)
        out.writeFloat(this@ApiEqProfileV2.subwooferGain)
        out.writeInt((if(this@ApiEqProfileV2.subEnableStereo)1 else 0))
        out.writeString(this@ApiEqProfileV2.audioPolarity.name)
        out.writeInt((if(this@ApiEqProfileV2.isKW1)1 else 0))
        out.writeInt(this@ApiEqProfileV2.subwooferCount)
        out.writeString(this@ApiEqProfileV2.subwooferPreset.name)
        out.writeInt((if(this@ApiEqProfileV2.subwooferOut)1 else 0))
        // Uses the same flag scheme for the nullable Boolean: null writes 0, true writes 1 then 1,
        // and false writes 1 then 0.
        if(this@ApiEqProfileV2.subwooferOutHotfix == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt((if(this@ApiEqProfileV2.subwooferOutHotfix)1 else 0))
        }
    }

    class Creator : Parcelable.Creator<ApiEqProfileV2> {
        override fun createFromParcel(parcel: Parcel): ApiEqProfileV2 {
            // Kotlin evaluates arguments left to right, so each read lines up with the matching
            // write. The !! on the strings throws if the parcel holds null where a name or enum
            // constant is expected.
            return ApiEqProfileV2(parcel.readString()!!, parcel.readString()!!, parcel.readInt()!=0, parcel.readInt(), parcel.readInt()!=0, if(parcel.readInt()==0) null else parcel.readFloat(), parcel.readInt()!=0, parcel.readFloat(), parcel.readInt()!=0, parcel.readFloat(), parcel.readInt()!=0, parcel.readSerializable() as Number, SubwooferPolarity.valueOf(parcel.readString()!!), parcel.readSerializable() as Number, BassExtension.valueOf(parcel.readString()!!), parcel.readFloat(), parcel.readInt()!=0, AudioPolarity.valueOf(parcel.readString()!!), parcel.readInt()!=0, parcel.readInt(), SubwooferPreset.valueOf(parcel.readString()!!), parcel.readInt()!=0, if(parcel.readInt()==0) null else parcel.readInt()!=0)
        }

        override fun newArray(size: Int): Array<ApiEqProfileV2?> {
            return arrayOfNulls(size)
        }
    }

    // @JvmField exposes CREATOR as a static field, which is what Android looks up to rebuild
    // instances from a Parcel.
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ApiEqProfileV2> = Creator()
    }
}
