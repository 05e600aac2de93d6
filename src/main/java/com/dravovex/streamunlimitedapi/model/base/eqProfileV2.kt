/*
 * Wraps an ApiEqProfileV2 as the typed API value "kefEqProfileV2" and parcels it through the
 * nested type's own code.
 */
package com.dravovex.streamunlimitedapi.model.base

import android.os.Parcel
import android.os.Parcelable

import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonTypeName

@JsonTypeName(value = "kefEqProfileV2")
data class eqProfileV2(
    @JsonProperty(value = "kefEqProfileV2")
    @get:JsonProperty(value = "kefEqProfileV2")
    val value: ApiEqProfileV2
) : ApiTypedValue(
    type = "kefEqProfileV2"
), Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        // Nothing is written ahead of the profile, so the parcel layout is the same as for a bare
        // ApiEqProfileV2.
        value.writeToParcel(dest, flags)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<eqProfileV2> {

            override fun createFromParcel(parcel: Parcel): eqProfileV2 {
                // Nothing else sits in the parcel, so the nested CREATOR reads it whole.
                return eqProfileV2(ApiEqProfileV2.CREATOR.createFromParcel(parcel))
            }

            override fun newArray(size: Int): Array<eqProfileV2?> = arrayOfNulls(size)
        }
    }
}
