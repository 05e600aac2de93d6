/*
 * Carries per-part upgrade progress numbers parsed from JSON, ignoring unknown fields, and makes
 * them Parcelable. systemMCU and slaveMCU are non-null and written as bare ints. The other four
 * are nullable, and each is written as a 0/1 flag followed by the value when the flag is 1.
 * createFromParcel reads the same sequence back, so the field order in both methods must stay
 * identical.
 */
package com.dravovex.streamunlimitedapi.model.firmware

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
data class UpgradeProgress(
    @JsonProperty("systemMCU")
    val systemMCU: Int,
    @JsonProperty("masterMCU")
    val masterMCU: Int?,
    @JsonProperty("slaveMCU")
    val slaveMCU: Int,

    @JsonProperty("topPanel")
    val topPanel: Int?,

    @JsonProperty("wisaTx")
    val wisaTx: Int?,
    @JsonProperty("wisaRx")
    val wisaRx: Int?
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Written as a bare int with no flag because this field cannot be null, so the reader must
        // not expect a flag here.
        parcel.writeInt(systemMCU)
        // A null masterMCU writes just 0; a masterMCU of 75 writes 1 then 75.
        if (masterMCU == null) { parcel.writeInt(0) } else { parcel.writeInt(1); parcel.writeInt(masterMCU) }
        parcel.writeInt(slaveMCU)
        if (topPanel == null) { parcel.writeInt(0) } else { parcel.writeInt(1); parcel.writeInt(topPanel) }
        if (wisaTx == null) { parcel.writeInt(0) } else { parcel.writeInt(1); parcel.writeInt(wisaTx) }
        if (wisaRx == null) { parcel.writeInt(0) } else { parcel.writeInt(1); parcel.writeInt(wisaRx) }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<UpgradeProgress> {
        override fun createFromParcel(parcel: Parcel): UpgradeProgress {
            // Arguments are evaluated left to right, so each flag read is followed by its value
            // read, matching writeToParcel. Reordering one argument would shift every later read.
            return UpgradeProgress(
                parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<UpgradeProgress?> {
            return arrayOfNulls(size)
        }
    }
}
