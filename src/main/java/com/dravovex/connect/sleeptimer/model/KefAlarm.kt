/*
 * Holds one alarm as read from JSON by Jackson, ignoring unknown properties, and writes it to an
 * Android Parcel. writeToParcel writes the fields in declaration order. Parcelable fields go
 * through writeParcelable, while each nullable Int, the Boolean and the state are written as a 0
 * or 1 presence flag, followed by the value only when it is present. The parcel creator must read
 * the data back in exactly this order and layout.
 */
package com.dravovex.connect.sleeptimer.model

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.dravovex.streamunlimitedapi.alerts.ApiAlarmRecurrence
import com.dravovex.streamunlimitedapi.alerts.ApiAlarmState
import com.dravovex.streamunlimitedapi.alerts.ApiAlertFireTime
import com.dravovex.streamunlimitedapi.model.AnyValue
import com.dravovex.streamunlimitedapi.model.ApiRoles
import app.modal.ModelParcelCreator

@JsonIgnoreProperties(ignoreUnknown = true)
data class KefAlarm(
	@JsonProperty("id") val id: String,
	@JsonProperty("name") val name: String?,
	@JsonProperty("fireTime") val fireTime: ApiAlertFireTime?,
	@JsonProperty("maxDuration") val maxDuration: Int?,
	@JsonProperty("recurrence") val recurrence: ApiAlarmRecurrence?,
	@JsonProperty("playbackRoles") val playbackRoles: ApiRoles?,
	@JsonProperty("informativeOnly") val informativeOnly: Boolean?,
	@JsonProperty("volume") val volume: Int?,
	@JsonProperty("userData") val userData: AnyValue? = null,
	@JsonProperty("state") val state: ApiAlarmState? = null,
	@JsonProperty("nextFireTime") val nextFireTime: ApiAlertFireTime? = null,
) : Parcelable {

	override fun describeContents(): Int = 0

	override fun writeToParcel(out: Parcel, flags: Int) {
		out.writeString(id)
		out.writeString(name)
		out.writeParcelable(fireTime, flags)
		// For example, a null maxDuration writes just 0, and a maxDuration of 30 writes 1 then 30.
		if (maxDuration == null) {
			out.writeInt(0)
		} else {
			out.writeInt(1)
			out.writeInt(maxDuration)
		}
		out.writeParcelable(recurrence, flags)
		out.writeParcelable(playbackRoles, flags)
		if (informativeOnly == null) {
			out.writeInt(0)
		} else {
			out.writeInt(1)
			// true is written as 1,1, false as 1,0, and null as the single 0 above.
			out.writeInt(if (informativeOnly) 1 else 0)
		}
		if (volume == null) {
			out.writeInt(0)
		} else {
			out.writeInt(1)
			out.writeInt(volume)
		}
		out.writeParcelable(userData, flags)
		if (state == null) {
			out.writeInt(0)
		} else {
			out.writeInt(1)
			// The state is written as its name string, not its ordinal.
			out.writeString(state.name)
		}
		out.writeParcelable(nextFireTime, flags)
	}

	companion object {

		@JvmField
        val CREATOR = ModelParcelCreator(3)
    }
}
