/*
 * Carries a calibration flag together with day, month and year integers, readable from JSON and
 * passable through an Android Parcel. The parcel form is four ints in the order day, month, year,
 * flag. createFromParcel reads them back in that same order, so both methods must change together
 * or fields will shift into one another.
 */
package com.dravovex.streamunlimitedapi.model.base

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
data class ApiIptCalibrationStatus(
    @JsonProperty("day")
    @get:JsonProperty("day")
    val day: Int,
    @JsonProperty("month")
    @get:JsonProperty("month")
    val month: Int,
    @JsonProperty("year")
    @get:JsonProperty("year")
    val year: Int,
    @JsonProperty("isCalibrated")
    @get:JsonProperty("isCalibrated")
    val isCalibrated: Boolean,
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(this.day)
        parcel.writeInt(this.month)
        parcel.writeInt(this.year)
        // The flag is stored as an int, 1 for true and 0 for false, and reading treats any nonzero
        // value as true.
        parcel.writeInt(if (this.isCalibrated) 1 else 0)
    }
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ApiIptCalibrationStatus> = object : Parcelable.Creator<ApiIptCalibrationStatus> {
            override fun createFromParcel(parcel: Parcel): ApiIptCalibrationStatus {
                return ApiIptCalibrationStatus(
                    day = parcel.readInt(),
                    month = parcel.readInt(),
                    year = parcel.readInt(),
                    isCalibrated = parcel.readInt() != 0,
                )
            }
            override fun newArray(size: Int): Array<ApiIptCalibrationStatus?> {
                return arrayOfNulls(size)
            }
        }
    }
}
