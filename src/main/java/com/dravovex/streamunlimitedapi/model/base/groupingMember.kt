/*
 * Wraps an ApiGroupingMember as the typed API value "groupingMember" for JSON and parcels it
 * through ApiGroupingMember's own code.
 */
package com.dravovex.streamunlimitedapi.model.base

import android.os.Parcel
import android.os.Parcelable

import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonTypeName
import com.dravovex.streamunlimitedapi.multiroom.ApiGroupingMember

@JsonTypeName(value = "groupingMember")
data class groupingMember(
    @JsonProperty(value = "groupingMember")
    val value: ApiGroupingMember
) : ApiTypedValue(
    type = "groupingMember"
), Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        value.writeToParcel(dest, flags)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<groupingMember> {

            override fun createFromParcel(parcel: Parcel): groupingMember {
                // This reads back exactly what the nested write put in the parcel.
                return groupingMember(ApiGroupingMember.CREATOR.createFromParcel(parcel))
            }

            override fun newArray(size: Int): Array<groupingMember?> = arrayOfNulls(size)
        }
    }
}
