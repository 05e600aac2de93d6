/*
 * Holds a full set of DSP equalizer settings, filled from JSON by Jackson with unknown fields
 * skipped, and passes them between Android components as a Parcel. A Parcel carries no field
 * names, so writeToParcel and CREATOR.createFromParcel must handle the fields in exactly the same
 * order. Booleans travel as ints (1 or 0), and the four enum fields travel as their constant
 * names.
 */
package com.dravovex.streamunlimitedapi.equalizer.model

import android.os.Parcel
import android.os.Parcelable

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Current settings of all Equalizer options.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class ApiDspInfo(
    @JsonProperty("balance") val balance: Int,
    @JsonProperty("deskMode") val deskMode: Boolean,
    @JsonProperty("deskModeSetting") val deskModeSetting: Int,
    @JsonProperty("wallMode") val wallMode: Boolean,
    @JsonProperty("wallModeSetting") val wallModeSetting: Int,
    @JsonProperty("phaseCorrection") val phaseCorrection: Boolean,
    @JsonProperty("trebleAmount") val trebleAmount: Int,
    @JsonProperty("highPassMode") val highPassMode: Boolean,
    @JsonProperty("highPassModeFreq") val highPassModeFreq: Int,
    @JsonProperty("subwooferPolarity") val subwooferPolarity: SubwooferPolarity,
    @JsonProperty("subOutLPFreq") val subOutLPFreq: Int,
    @JsonProperty("bassExtension") val bassExtension: BassExtension,
    @JsonProperty("subwooferGain") val subwooferGain: Int,
    @JsonProperty("subEnableStereo") val subEnableStereo: Boolean,
    @JsonProperty("audioPolarity") val audioPolarity: AudioPolarity,
    @JsonProperty("isKW1") val isKW1: Boolean,
    @JsonProperty("subwooferCount") val subwooferCount: Int,
    @JsonProperty("subwooferPreset") val subwooferPreset: SubwooferPreset
) : Parcelable {

    /**
     * Returns 0 because no field holds a file descriptor, so no special contents flag applies.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes eighteen values in declaration order. Adding, removing or reordering a field here
     * needs the same change in createFromParcel, or every later read is shifted onto the wrong
     * slot.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(balance)
        // True becomes 1 and false becomes 0. The reader treats any nonzero int as true.
        out.writeInt(if (deskMode) { 1 } else { 0 })
        out.writeInt(deskModeSetting)
        out.writeInt(if (wallMode) { 1 } else { 0 })
        out.writeInt(wallModeSetting)
        out.writeInt(if (phaseCorrection) { 1 } else { 0 })
        out.writeInt(trebleAmount)
        out.writeInt(if (highPassMode) { 1 } else { 0 })
        out.writeInt(highPassModeFreq)
        // Writes the enum's constant name rather than its ordinal. The reader's valueOf must find
        // a constant with exactly this name, so renaming a constant breaks reading a parcel that
        // uses the old name.
        out.writeString(subwooferPolarity.name)
        out.writeInt(subOutLPFreq)
        out.writeString(bassExtension.name)
        out.writeInt(subwooferGain)
        out.writeInt(if (subEnableStereo) { 1 } else { 0 })
        out.writeString(audioPolarity.name)
        out.writeInt(if (isKW1) { 1 } else { 0 })
        out.writeInt(subwooferCount)
        out.writeString(subwooferPreset.name)
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a plain static field, which the Android Parcelable lookup
         * needs to find it.
         */
        @JvmField
        val CREATOR = object : Parcelable.Creator<ApiDspInfo> {
            // Reads slots in the same order they were written. readString()!! throws if a string
            // slot is null, and valueOf throws IllegalArgumentException for a name with no
            // matching constant.
            override fun createFromParcel(parcel: Parcel): ApiDspInfo {
                return ApiDspInfo(
                    balance = parcel.readInt(),
                    deskMode = parcel.readInt() != 0,
                    deskModeSetting = parcel.readInt(),
                    wallMode = parcel.readInt() != 0,
                    wallModeSetting = parcel.readInt(),
                    phaseCorrection = parcel.readInt() != 0,
                    trebleAmount = parcel.readInt(),
                    highPassMode = parcel.readInt() != 0,
                    highPassModeFreq = parcel.readInt(),
                    subwooferPolarity = SubwooferPolarity.valueOf(parcel.readString()!!),
                    subOutLPFreq = parcel.readInt(),
                    bassExtension = BassExtension.valueOf(parcel.readString()!!),
                    subwooferGain = parcel.readInt(),
                    subEnableStereo = parcel.readInt() != 0,
                    audioPolarity = AudioPolarity.valueOf(parcel.readString()!!),
                    isKW1 = parcel.readInt() != 0,
                    subwooferCount = parcel.readInt(),
                    subwooferPreset = SubwooferPreset.valueOf(parcel.readString()!!)
                )
            }

            // Returns an array of nulls for the caller to fill.
            override fun newArray(size: Int): Array<ApiDspInfo?> {
                return arrayOfNulls(size)
            }

        }
    }
}
