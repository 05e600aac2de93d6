/*
 * Wraps an ApiEqProfile as a typed API value named "kefEqProfile" for JSON, passing parceling
 * straight through to ApiEqProfile.
 */
package com.dravovex.streamunlimitedapi.model.base

import android.os.Parcel
import android.os.Parcelable

import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonTypeName
import com.dravovex.streamunlimitedapi.equalizer.model.ApiEqProfile

@JsonTypeName(value = "kefEqProfile")
data class eqProfile(
    @JsonProperty(value = "kefEqProfile")
    @get:JsonProperty(value = "kefEqProfile")
    val value: ApiEqProfile
) : ApiTypedValue(
    type = "kefEqProfile"
), Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        // The wrapper adds nothing to the parcel, so createFromParcel below works only if
        // ApiEqProfile.CREATOR reads back what ApiEqProfile writes.
        value.writeToParcel(dest, flags)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<eqProfile> {

            override fun createFromParcel(parcel: Parcel): eqProfile {
                // The fields are read in the order the nested writeToParcel wrote them.
                return eqProfile(ApiEqProfile.CREATOR.createFromParcel(parcel))
            }

            override fun newArray(size: Int): Array<eqProfile?> = arrayOfNulls(size)
        }
    }
}
