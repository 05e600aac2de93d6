/*
 * Wraps one String as an ApiTypedValue tagged "string_". Jackson maps it under the "string_" key,
 * and a Parcel carries it as that single string.
 */
package com.dravovex.streamunlimitedapi.model.base

import android.os.Parcel
import android.os.Parcelable

import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonTypeName

/**
 * API value type is string_.
 */
@JsonTypeName("string_")
data class string_ constructor(@JsonProperty("string_") val value:String): ApiTypedValue("string_") {

    /**
     * Rebuilds the value from a Parcel filled by writeToParcel, and needs the stored string to be
     * non-null.
     */
    private constructor(parcel: Parcel) : this(parcel.readString()!!)

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(value)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<string_> {
        override fun createFromParcel(parcel: Parcel) = string_(parcel)
        override fun newArray(size: Int): Array<string_?> = arrayOfNulls(size)
    }

}
