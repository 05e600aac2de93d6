/*
 * Models a timer received as JSON through Jackson, which skips unknown keys, and lets it travel
 * between Android components as a Parcelable. Only id and duration are required, and every other
 * field may be null. writeToParcel emits fields in declaration order and guards each nullable
 * non-string field with a presence int. The nested Creator must read in exactly that order, or
 * every later value shifts. The nested roles and fire time delegate to their own writeToParcel and
 * CREATOR pairs.
 */
package com.dravovex.streamunlimitedapi.alerts

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.dravovex.streamunlimitedapi.model.ApiRoles

@JsonIgnoreProperties(ignoreUnknown = true)
data class ApiTimer(
    @JsonProperty("id")
    val id: String,
    @JsonProperty("name")
    val name: String?,
    @JsonProperty("duration")
    val duration: Int,
    @JsonProperty("maxDuration")
    val maxDuration: Int?,
    @JsonProperty("playbackRoles")
    val playbackRoles: ApiRoles?,
    @JsonProperty("informativeOnly")
    val informativeOnly: Boolean?,
    @JsonProperty("volume")
    val volume: Int?,
    @JsonProperty("state")
    val state: SleepTimerState?,
    @JsonProperty("fireTime")
    val fireTime: ApiAlertFireTime?,
    @JsonProperty("remainingDurationMs")
    val remainingDurationMs: Int?
) : Parcelable {
    companion object {
        @JvmField val CREATOR: Parcelable.Creator<ApiTimer> = Creator()
        const val SLEEP_ID = "sleep-timer"
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        // writeString accepts null, so name carries no presence int, and readString gives the null
        // back.
        parcel.writeString(name)
        parcel.writeInt(duration)
        if (maxDuration == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(maxDuration)
        }
        if (playbackRoles == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // ApiRoles writes its fields inline right after the flag, so the reader hands the
            // parcel to ApiRoles.CREATOR at this same point.
            playbackRoles.writeToParcel(parcel, flags)
        }
        if (informativeOnly == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The Boolean becomes two ints: true writes 1, 1; false writes 1, 0; null writes only
            // 0.
            parcel.writeInt(if (informativeOnly) 1 else 0)
        }
        if (volume == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(volume)
        }
        if (state == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The enum travels by constant name and is rebuilt with valueOf, so renaming a
            // constant makes older parcels fail with IllegalArgumentException.
            parcel.writeString(state.name)
        }
        if (fireTime == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            fireTime.writeToParcel(parcel, flags)
        }
        if (remainingDurationMs == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(remainingDurationMs)
        }
    }

    /**
     * Reads the fields in the order writeToParcel writes them; each optional one is led by a
     * presence int, 0 for null.
     */
    class Creator : Parcelable.Creator<ApiTimer> {
        override fun createFromParcel(parcel: Parcel): ApiTimer {
            return ApiTimer(
                id = parcel.readString()!!,
                name = parcel.readString(),
                duration = parcel.readInt(),
                maxDuration = if (parcel.readInt() == 0) null else parcel.readInt(),
                playbackRoles = if (parcel.readInt() == 0) null else ApiRoles.CREATOR.createFromParcel(parcel),
                informativeOnly = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                volume = if (parcel.readInt() == 0) null else parcel.readInt(),
                state = if (parcel.readInt() == 0) null else SleepTimerState.valueOf(parcel.readString()!!),
                fireTime = if (parcel.readInt() == 0) null else ApiAlertFireTime.CREATOR.createFromParcel(parcel),
                remainingDurationMs = if (parcel.readInt() == 0) null else parcel.readInt(),
            )
        }

        override fun newArray(size: Int): Array<ApiTimer?> = arrayOfNulls(size)
    }
}
