package com.dravovex.streamunlimitedapi.alerts

import android.os.Parcel
import android.os.Parcelable
import app.modal.ModelParcelCreator
import util.HashCombiner
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Only hour, minute and second are required; the date parts may be null.
 */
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
        @JvmField val CREATOR: Parcelable.Creator<ApiAlertFireTime> = ModelParcelCreator(6)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Fields go out in a fixed order that the reading side must match. Each null date part is a
     * lone 0 marker, and present ones go through writeIntegerValue with marker 1.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(hour)
        parcel.writeInt(minute)
        parcel.writeInt(second)
        if (day == null) {
            parcel.writeInt(0)
        } else {
            HashCombiner.writeIntegerValue(parcel, 1, day)
        }
        if (month == null) {
            parcel.writeInt(0)
        } else {
            HashCombiner.writeIntegerValue(parcel, 1, month)
        }
        if (year == null) {
            parcel.writeInt(0)
        } else {
            HashCombiner.writeIntegerValue(parcel, 1, year)
        }
    }
}
