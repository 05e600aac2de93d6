/*
 * Wraps an ApiGroupingPersistentGroup as the typed API value "groupingPersistentGroup" and moves
 * it through a Parcel by calling the nested type's write and CREATOR.
 */
package com.dravovex.streamunlimitedapi.model.base

import android.os.Parcel
import android.os.Parcelable

import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonTypeName
import com.dravovex.streamunlimitedapi.multiroom.ApiGroupingPersistentGroup

@JsonTypeName(value = "groupingPersistentGroup")
data class groupingPersistentGroup(
    @JsonProperty(value = "groupingPersistentGroup")
    val value: ApiGroupingPersistentGroup
) : ApiTypedValue(
    type = "groupingPersistentGroup"
), Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        // The parcel carries no wrapper header, so a reader must know from context that a
        // persistent group follows.
        value.writeToParcel(dest, flags)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<groupingPersistentGroup> {

            override fun createFromParcel(parcel: Parcel): groupingPersistentGroup {
                return groupingPersistentGroup(
                    ApiGroupingPersistentGroup.CREATOR.createFromParcel(
                        parcel
                    )
                )
            }

            override fun newArray(size: Int): Array<groupingPersistentGroup?> = arrayOfNulls(size)
        }
    }
}
