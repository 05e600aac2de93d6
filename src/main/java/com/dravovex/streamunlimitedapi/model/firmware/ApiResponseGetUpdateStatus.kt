/*
 * Wraps one firmware update status, taken either from JSON with unknown keys ignored or from an
 * Android Parcel. Its parcel form is only the status's own parcel data, so writing and reading
 * both hand off to FirmwareUpdateStatus. fromMap turns a generic map into this type through the
 * given Jackson mapper.
 */
package com.dravovex.streamunlimitedapi.model.firmware

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.databind.ObjectMapper

@Keep
@JsonIgnoreProperties(ignoreUnknown = true)
data class ApiResponseGetUpdateStatus(@get:JsonProperty("firmwareUpdateStatus") @param:JsonProperty("firmwareUpdateStatus") val firmwareUpdateStatus: FirmwareUpdateStatus) : Parcelable {

    @Keep
    override fun describeContents(): Int {
        return 0
    }

    @Keep
    override fun writeToParcel(dest: Parcel, flags: Int) {
        firmwareUpdateStatus.writeToParcel(dest, flags)
    }

    @Keep
    class Creator : Parcelable.Creator<ApiResponseGetUpdateStatus> {
        @Keep
        override fun createFromParcel(source: Parcel): ApiResponseGetUpdateStatus {
            return ApiResponseGetUpdateStatus(FirmwareUpdateStatus.CREATOR.createFromParcel(source))
        }

        @Keep
        override fun newArray(size: Int): Array<ApiResponseGetUpdateStatus?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @Keep
        @JvmField
        val CREATOR: Parcelable.Creator<ApiResponseGetUpdateStatus> = Creator()

        /*
         * Converts the raw map by writing it to JSON and reading it back with the mapper.
         */
        fun fromMap(data: Map<String, Any>?, mapper: ObjectMapper): ApiResponseGetUpdateStatus? {

            // A null map yields null, while a map that Jackson cannot bind still throws from
            // readValue.
            return if (null != data) {
                mapper.readValue(mapper.writeValueAsString(data), ApiResponseGetUpdateStatus::class.java)
            } else {
                null
            }
        }
    }
}
