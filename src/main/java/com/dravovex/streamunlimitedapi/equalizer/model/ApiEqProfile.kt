/*
 * Pairs a profile's name, id and expert-mode flag with its DSP settings, read from JSON and passed
 * as a Parcel. The nested ApiDspInfo is written inline by its own writeToParcel right after the
 * three profile fields, and it is read back at the same position through its CREATOR.
 */
package com.dravovex.streamunlimitedapi.equalizer.model

import android.os.Parcel
import android.os.Parcelable

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Equalizer profile model.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class ApiEqProfile(
    @JsonProperty("profileName") val profileName: String = "",
    @JsonProperty("profileId") val profileId: String,
    @JsonProperty("isExpertMode") val isExpertMode: Boolean,
    @JsonProperty("dspInfo") val dspInfo: ApiDspInfo
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(profileName)
        out.writeString(profileId)
        out.writeInt(if (isExpertMode) { 1 } else { 0 })
        // This must stay last, so that the nested settings occupy the slots that createFromParcel
        // hands to ApiDspInfo.CREATOR.
        dspInfo.writeToParcel(out, flags)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ApiEqProfile> {
            override fun createFromParcel(parcel: Parcel): ApiEqProfile {
                // Reads the order writeToParcel used: two strings, the flag as a nonzero test,
                // then the nested settings. Each !! throws if a string slot holds null.
                return ApiEqProfile(
                    profileName = parcel.readString()!!,
                    profileId = parcel.readString()!!,
                    isExpertMode = parcel.readInt() != 0,
                    dspInfo = ApiDspInfo.CREATOR.createFromParcel(parcel)
                )
            }

            override fun newArray(size: Int): Array<ApiEqProfile?> {
                return arrayOfNulls(size)
            }

        }
    }
}
