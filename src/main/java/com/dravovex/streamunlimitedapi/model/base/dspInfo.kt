/*
 * Wraps an ApiDspInfo as a typed API value named "kefDspInfo" for JSON, and lets it cross an
 * Android Parcel by handing the work to ApiDspInfo's own parcel code.
 */
package com.dravovex.streamunlimitedapi.model.base

import android.os.Parcel
import android.os.Parcelable

import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonTypeName
import com.dravovex.streamunlimitedapi.equalizer.model.ApiDspInfo

@JsonTypeName(value = "kefDspInfo")
data class dspInfo(
    @JsonProperty(value = "kefDspInfo")
    @get:JsonProperty(value = "kefDspInfo")
    val value: ApiDspInfo
) : ApiTypedValue(type = "kefDspInfo"), Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        // No type marker or length is written first, so the parcel bytes are exactly what
        // ApiDspInfo writes for itself.
        value.writeToParcel(dest, flags)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<dspInfo> {

            override fun createFromParcel(parcel: Parcel): dspInfo {
                return dspInfo(ApiDspInfo.CREATOR.createFromParcel(parcel))
            }

            override fun newArray(size: Int): Array<dspInfo?> = arrayOfNulls(size)
        }
    }
}
