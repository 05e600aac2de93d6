/*
 * Parcelable alarm model mapped by Jackson, with JSON keys that match the property names. Only id
 * is required. The other fields are nullable, and userData, state and nextFireTime default to
 * null, so they can be left out when constructing or reading.
 */
package com.dravovex.connect.settings.schedule.sleeptimer.model

import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.dravovex.streamunlimitedapi.alerts.ApiAlarmRecurrence
import com.dravovex.streamunlimitedapi.alerts.ApiAlarmState
import com.dravovex.streamunlimitedapi.alerts.ApiAlertFireTime
import com.dravovex.streamunlimitedapi.model.AnyValue
import com.dravovex.streamunlimitedapi.model.ApiRoles
import kotlinx.parcelize.Parcelize

/**
 * Parcelize generates the parcel code from the constructor properties, so each property type must
 * be parcelable. ignoreUnknown lets extra JSON keys pass without failing.
 */
@Parcelize
@JsonIgnoreProperties(ignoreUnknown = true)
data class KefAlarm(
        @JsonProperty("id") @get:JsonProperty("id") val id: String,
        @JsonProperty("name") @get:JsonProperty("name") val name: String?,
        @JsonProperty("fireTime") @get:JsonProperty("fireTime") val fireTime: ApiAlertFireTime?,
        @JsonProperty("maxDuration") @get:JsonProperty("maxDuration") val maxDuration: Int?,
        @JsonProperty("recurrence") @get:JsonProperty("recurrence") val recurrence: ApiAlarmRecurrence?,
        @JsonProperty("playbackRoles") @get:JsonProperty("playbackRoles") val playbackRoles: ApiRoles?,
        @JsonProperty("informativeOnly") @get:JsonProperty("informativeOnly") val informativeOnly: Boolean?,
        @JsonProperty("volume") @get:JsonProperty("volume") val volume: Int?,
        @JsonProperty("userData") @get:JsonProperty("userData") val userData: AnyValue? = null,
        @JsonProperty("state") @get:JsonProperty("state") val state: ApiAlarmState? = null,
        @JsonProperty("nextFireTime") @get:JsonProperty("nextFireTime") val nextFireTime: ApiAlertFireTime? = null
) : Parcelable {

    /**
     * Empty companion object, so extension members can be declared on KefAlarm.Companion.
     */
    companion object
}
