/*
 * Wraps one Double as a typed API value whose JSON type name, property key and ApiTypedValue type
 * are all "double_", and carries it through an Android Parcel.
 */
package com.dravovex.streamunlimitedapi.model.base

import android.os.Parcel
import android.os.Parcelable

import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonTypeName

@JsonTypeName(value = "double_")
data class double_(
    @JsonProperty(value = "double_")
    @get:JsonProperty(value = "double_")
    val value: Double
) : ApiTypedValue(
    type = "double_"
), Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        // The parcel holds just this one double, which createFromParcel reads back with
        // readDouble.
        writeDouble(value)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<double_> {

            override fun createFromParcel(parcel: Parcel): double_ {
                return double_(parcel.readDouble())
            }

            override fun newArray(size: Int): Array<double_?> = arrayOfNulls(size)
        }
    }
}
