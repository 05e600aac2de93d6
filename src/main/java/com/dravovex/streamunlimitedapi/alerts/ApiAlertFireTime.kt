/*
 * Holds a fire time as required hour, minute and second plus optional day, month and year. Jackson
 * fills it from JSON and ignores unknown keys, and it is passed between Android components as a
 * Parcelable. writeToParcel writes three plain ints and then three guarded date parts, and the
 * nested Creator reads them back in that same sequence.
 */
package com.dravovex.streamunlimitedapi.alerts

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
data class ApiAlertFireTime(
    @JsonProperty("hour")
    val hour: Int,
    @JsonProperty("minute")
    val minute: Int,
    @JsonProperty("second")
    val second: Int,
    @JsonProperty("day")
    val day: Int?,
    @JsonProperty("month")
    val month: Int?,
    @JsonProperty("year")
    val year: Int?
) : Parcelable {
    companion object {
        @JvmField val CREATOR: Parcelable.Creator<ApiAlertFireTime> = Creator()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(hour)
        parcel.writeInt(minute)
        parcel.writeInt(second)
        // For example, day = 5 writes 1 then 5, while null writes only 0 and the reader goes
        // straight on to month.
        if (day == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(day)
        }
        if (month == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(month)
        }
        if (year == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(year)
        }
    }

    /**
     * Reads the fields in the order writeToParcel writes them; each optional one is led by a
     * presence int, 0 for null.
     */
    class Creator : Parcelable.Creator<ApiAlertFireTime> {
        override fun createFromParcel(parcel: Parcel): ApiAlertFireTime {
            return ApiAlertFireTime(
                hour = parcel.readInt(),
                minute = parcel.readInt(),
                second = parcel.readInt(),
                day = if (parcel.readInt() == 0) null else parcel.readInt(),
                month = if (parcel.readInt() == 0) null else parcel.readInt(),
                year = if (parcel.readInt() == 0) null else parcel.readInt(),
            )
        }

        override fun newArray(size: Int): Array<ApiAlertFireTime?> = arrayOfNulls(size)
    }
}
