/*
 * Wraps a FirmwareUpdateStatus as the typed API value "firmwareUpdateStatus", using that same
 * string for the JSON type name and property key, and parcels it by delegation.
 */
package com.dravovex.streamunlimitedapi.model.base

import android.os.Parcel
import android.os.Parcelable

import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonTypeName
import com.dravovex.streamunlimitedapi.model.firmware.FirmwareUpdateStatus

@JsonTypeName(value = "firmwareUpdateStatus")
data class firmwareUpdateStatus(
    @JsonProperty(value = "firmwareUpdateStatus")
    @get:JsonProperty(value = "firmwareUpdateStatus")
    val value: FirmwareUpdateStatus
) : ApiTypedValue(
    type = "firmwareUpdateStatus"
), Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        // The wrapper writes no field of its own, and the flags are passed on unchanged to the
        // nested write.
        value.writeToParcel(dest, flags)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<firmwareUpdateStatus> {

            override fun createFromParcel(parcel: Parcel): firmwareUpdateStatus {
                // Rebuilding the wrapper needs only the nested object, since value is its one
                // field.
                return firmwareUpdateStatus(
                    FirmwareUpdateStatus.CREATOR.createFromParcel(
                        parcel
                    )
                )
            }

            override fun newArray(size: Int): Array<firmwareUpdateStatus?> = arrayOfNulls(size)
        }
    }
}
