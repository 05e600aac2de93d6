/*
 * Wraps a Boolean as an ApiTypedValue tagged bool_, with JSON under the bool_ key and a single int
 * in its Parcel form.
 */
package com.dravovex.streamunlimitedapi.model.base

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonTypeName

@JsonTypeName("bool_")
data class bool_(
    @JsonProperty("bool_")
    @get:JsonProperty("bool_")
    val value: Boolean
) : ApiTypedValue("bool_") {
    /**
     * Any nonzero int reads as true, which matches writeToParcel storing true as 1 and false as 0.
     */
    constructor(parcel: Parcel) : this(parcel.readInt() != 0)

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(if (value) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<bool_> {
        override fun createFromParcel(parcel: Parcel): bool_ {
            return bool_(parcel)
        }

        override fun newArray(size: Int): Array<bool_?> {
            return arrayOfNulls(size)
        }
    }
}
