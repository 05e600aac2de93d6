package com.dravovex.streamunlimitedapi.alerts

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
data class ApiAlarmRecurrence(
    @param:JsonProperty(value = "frequency") @get:JsonProperty(value = "frequency") val frequency: AlarmRecurrence?,
    @param:JsonProperty(value = "values") @get:JsonProperty(value = "values") val values: List<Int>?
) : Parcelable {
    override fun describeContents() = 0

    // Each nullable value is preceded by a presence flag (0 = absent, 1 = present).
    override fun writeToParcel(out: Parcel, flags: Int) {
        if (frequency == null) out.writeInt(0) else {
            out.writeInt(1)
            // The frequency is stored by its enum constant name.
            out.writeString(frequency.name)
        }
        if (values == null) out.writeInt(0) else {
            out.writeInt(1)
            // The size is written before the elements so the reader knows how many ints follow.
            // For example, [1, 3] writes 1, 2, 1, 3, counting the presence flag.
            out.writeInt(values.size)
            values.forEach { out.writeInt(it) }
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ApiAlarmRecurrence> = Creator()
    }

    /**
     * Reads the fields in the order writeToParcel writes them; each optional one is led by a
     * presence int, 0 for null.
     */
    class Creator : Parcelable.Creator<ApiAlarmRecurrence> {
        override fun createFromParcel(parcel: Parcel): ApiAlarmRecurrence {
            return ApiAlarmRecurrence(
                frequency = if (parcel.readInt() == 0) null else AlarmRecurrence.valueOf(parcel.readString()!!),
                // A present list is a count followed by that many ints.
                values = if (parcel.readInt() == 0) null else List(parcel.readInt()) { parcel.readInt() },
            )
        }

        override fun newArray(size: Int): Array<ApiAlarmRecurrence?> = arrayOfNulls(size)
    }
}
