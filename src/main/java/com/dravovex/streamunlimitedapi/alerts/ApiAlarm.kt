/*
 * Describes one alarm both as a Jackson-mapped JSON object and as an Android Parcelable.
 * writeToParcel and the nested Creator must stay in step: createFromParcel reads values back in
 * exactly the order they were written. Adding, removing or reordering a field therefore means
 * changing both methods together. Android finds the static CREATOR field to rebuild instances.
 */
package com.dravovex.streamunlimitedapi.alerts

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty
import com.dravovex.streamunlimitedapi.model.AnyValue
import com.dravovex.streamunlimitedapi.model.ApiRoles

@JsonIgnoreProperties(ignoreUnknown = true)
data class ApiAlarm(
    @param:JsonProperty(value = "id") @get:JsonProperty(value = "id") val id: String,
    @param:JsonProperty(value = "name") @get:JsonProperty(value = "name") val name: String?,
    @param:JsonProperty(value = "fireTime") @get:JsonProperty(value = "fireTime") val fireTime: ApiAlertFireTime,
    @param:JsonProperty(value = "maxDuration") @get:JsonProperty(value = "maxDuration") val maxDuration: Int?,
    @param:JsonProperty(value = "recurrence") @get:JsonProperty(value = "recurrence") val recurrence: ApiAlarmRecurrence?,
    @param:JsonProperty(value = "playbackRoles") @get:JsonProperty(value = "playbackRoles") @get:JsonInclude(JsonInclude.Include.ALWAYS) val playbackRoles: ApiRoles?,
    @param:JsonProperty(value = "informativeOnly") @get:JsonProperty(value = "informativeOnly") val informativeOnly: Boolean?,
    @param:JsonProperty(value = "volume") @get:JsonProperty(value = "volume") val volume: Int?,
    @param:JsonProperty(value = "userData") @get:JsonProperty(value = "userData") val userData: AnyValue?,
    @param:JsonProperty(value = "state") @get:JsonProperty(value = "state") val state: ApiAlarmState?,
    @param:JsonProperty(value = "nextFireTime") @get:JsonProperty(value = "nextFireTime") val nextFireTime: ApiAlertFireTime?
) : Parcelable {
    /**
     * No file descriptors are written, so the contents bitmask is zero.
     */
    override fun describeContents() = 0

    // Each nullable value is preceded by a presence flag (0 = absent, 1 = present).
    override fun writeToParcel(out: Parcel, flags: Int) {
        // id and name get no presence flag, because writeString records null on its own.
        out.writeString(id)
        out.writeString(name)
        // fireTime is non-null, so it is written inline without a flag, and the reader calls
        // ApiAlertFireTime.CREATOR directly.
        fireTime.writeToParcel(out, flags)
        if (maxDuration == null) out.writeInt(0) else {
            out.writeInt(1)
            out.writeInt(maxDuration)
        }
        if (recurrence == null) out.writeInt(0) else {
            out.writeInt(1)
            recurrence.writeToParcel(out, flags)
        }
        if (playbackRoles == null) out.writeInt(0) else {
            out.writeInt(1)
            playbackRoles.writeToParcel(out, flags)
        }
        if (informativeOnly == null) out.writeInt(0) else {
            out.writeInt(1)
            // A present Boolean becomes a second int: false is written as 1 then 0, and true as 1
            // then 1.
            out.writeInt(if (informativeOnly) 1 else 0)
        }
        if (volume == null) out.writeInt(0) else {
            out.writeInt(1)
            out.writeInt(volume)
        }
        // writeParcelable records its own null marker and class name, so userData needs no
        // presence flag, but the reader must supply a class loader.
        out.writeParcelable(userData, flags)
        if (state == null) out.writeInt(0) else {
            out.writeInt(1)
            // The enum is stored by its name, and the reader restores it with valueOf, which
            // throws if the name matches no constant.
            out.writeString(state.name)
        }
        if (nextFireTime == null) out.writeInt(0) else {
            out.writeInt(1)
            nextFireTime.writeToParcel(out, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ApiAlarm> = Creator()
    }

    /**
     * Reads the fields in the order writeToParcel writes them; each optional one is led by a
     * presence int, 0 for null.
     */
    class Creator : Parcelable.Creator<ApiAlarm> {
        override fun createFromParcel(parcel: Parcel): ApiAlarm {
            return ApiAlarm(
                id = parcel.readString()!!,
                name = parcel.readString(),
                fireTime = ApiAlertFireTime.CREATOR.createFromParcel(parcel),
                maxDuration = if (parcel.readInt() == 0) null else parcel.readInt(),
                recurrence = if (parcel.readInt() == 0) null else ApiAlarmRecurrence.CREATOR.createFromParcel(parcel),
                playbackRoles = if (parcel.readInt() == 0) null else ApiRoles.CREATOR.createFromParcel(parcel),
                informativeOnly = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                volume = if (parcel.readInt() == 0) null else parcel.readInt(),
                userData = parcel.readParcelable(ApiAlarm::class.java.classLoader),
                state = if (parcel.readInt() == 0) null else ApiAlarmState.valueOf(parcel.readString()!!),
                nextFireTime = if (parcel.readInt() == 0) null else ApiAlertFireTime.CREATOR.createFromParcel(parcel),
            )
        }

        override fun newArray(size: Int): Array<ApiAlarm?> = arrayOfNulls(size)
    }
}
