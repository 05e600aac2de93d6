/*
 * Pairs a raw model code with its resolved SpeakerModel and makes the pair Parcelable. The enum is
 * written by its constant name and restored with valueOf, so both fields must be present when a
 * DeviceModel is read.
 */
package com.dravovex.streamunlimitedapi.model

import android.os.Parcel
import android.os.Parcelable

data class DeviceModel(
        val modelCode: String,
        val model: SpeakerModel
) : Parcelable {
    constructor(parcel: Parcel) : this(
            parcel.readString()!!,
            parcel.readString()!!.let { SpeakerModel.valueOf(it) }
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(modelCode)
        parcel.writeString(model.name)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<DeviceModel> {
            override fun createFromParcel(parcel: Parcel): DeviceModel {
                return DeviceModel(parcel)
            }

            override fun newArray(size: Int): Array<DeviceModel?> {
                return arrayOfNulls(size)
            }
        }
    }
}
