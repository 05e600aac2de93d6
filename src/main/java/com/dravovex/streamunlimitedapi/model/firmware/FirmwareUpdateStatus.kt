/*
 * Holds a firmware update status parsed from JSON by Jackson, skipping unknown fields, and makes
 * it Parcelable. Each nullable field goes into the parcel as a presence flag, followed by its
 * value only when present. The state travels as its constant name. createFromParcel must read the
 * fields in exactly the order writeToParcel wrote them.
 */
package com.dravovex.streamunlimitedapi.model.firmware

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
data class FirmwareUpdateStatus(
    @JsonProperty("downloadProgress")
    val downloadProgress: Int?,
    @JsonProperty("imageDescription")
    val imageDescription: ApiResponseCheckFirmware?,

    @JsonProperty("state")
    val state: UpdateStatusState
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A flag of 0 means null and nothing follows; 1 is followed by the value. For example, a
        // progress of 42 is written as the ints 1, 42.
        if (downloadProgress == null) 
        { 
            parcel.writeInt(0) 
        } else { 
            parcel.writeInt(1)
            parcel.writeInt(downloadProgress)
        }
        if (imageDescription == null) { 
            parcel.writeInt(0) 
        } else { 
            parcel.writeInt(1)
            imageDescription.writeToParcel(parcel, flags)
        }
        // Written by name so createFromParcel can rebuild it with valueOf, which throws if the
        // string is not a constant name.
        parcel.writeString(state.name)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<FirmwareUpdateStatus> {
        override fun createFromParcel(parcel: Parcel): FirmwareUpdateStatus {
            // Kotlin evaluates these arguments left to right, so each flag is read just before its
            // value, matching the write order.
            return FirmwareUpdateStatus(
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() != 0) ApiResponseCheckFirmware.CREATOR.createFromParcel(parcel) else null,
                UpdateStatusState.valueOf(parcel.readString()!!)
            )
        }

        override fun newArray(size: Int): Array<FirmwareUpdateStatus?> {
            return arrayOfNulls(size)
        }
    }
}
