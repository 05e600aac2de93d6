package com.dravovex.streamunlimitedapi.alerts

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
data class ApiAlertsList(
    @JsonProperty("timers")
    val timers: List<ApiTimer>,
    @JsonProperty("alarms")
    val alarms: List<ApiAlarm>
) : Parcelable {
    companion object {
        @JvmField val CREATOR: Parcelable.Creator<ApiAlertsList> = Creator()
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Each list is written as its count followed by that many elements, with timers always before
     * alarms, so reading must follow the same order.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(timers.size)
        for (timer in this.timers) {
            timer.writeToParcel(parcel, flags)
        }
        parcel.writeInt(alarms.size)
        for (alarm in this.alarms) {
            alarm.writeToParcel(parcel, flags)
        }
    }

    /**
     * Reads the fields in the order writeToParcel writes them; each optional one is led by a
     * presence int, 0 for null.
     */
    class Creator : Parcelable.Creator<ApiAlertsList> {
        override fun createFromParcel(parcel: Parcel): ApiAlertsList {
            return ApiAlertsList(
                // Timers come before alarms, each list as a count and then its elements.
                timers = List(parcel.readInt()) { ApiTimer.CREATOR.createFromParcel(parcel) },
                alarms = List(parcel.readInt()) { ApiAlarm.CREATOR.createFromParcel(parcel) },
            )
        }

        override fun newArray(size: Int): Array<ApiAlertsList?> = arrayOfNulls(size)
    }
}
