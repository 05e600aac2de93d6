/*
 * Wraps a KefStreamBitrate as an ApiTypedValue tagged airableStreamBitrate, so it serializes to
 * JSON under that key and can cross process boundaries as a Parcelable.
 */
package com.dravovex.streamunlimitedapi.model.base

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonTypeName
import com.dravovex.streamunlimitedapi.model.settings.KefStreamBitrate

@JsonTypeName("airableStreamBitrate")
data class airableStreamBitrate(
    @JsonProperty("airableStreamBitrate")
    @get:JsonProperty("airableStreamBitrate")
    val value: KefStreamBitrate
) : ApiTypedValue("airableStreamBitrate") {
    /**
     * Restores the enum from its name. A null string fails at !!, and a name with no matching
     * constant makes valueOf throw, so writeToParcel must keep storing value.name.
     */
    constructor(parcel: Parcel) : this(KefStreamBitrate.valueOf(parcel.readString()!!))

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(value.name)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<airableStreamBitrate> {
        override fun createFromParcel(parcel: Parcel): airableStreamBitrate {
            return airableStreamBitrate(parcel)
        }

        override fun newArray(size: Int): Array<airableStreamBitrate?> {
            return arrayOfNulls(size)
        }
    }
}
