/*
 * Models the answer to a firmware check (forced flag, version, image size, last forced version,
 * download URL), with every field nullable and unknown JSON keys ignored. The same object can also
 * travel through an Android Parcel. writeToParcel and Creator.createFromParcel share one layout
 * and must change together. Each nullable non-string field is prefixed by a presence int, and the
 * two strings come last.
 */
package com.dravovex.streamunlimitedapi.model.firmware

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.dravovex.streamunlimitedapi.model.base.FirmwareVersion

@Keep
@JsonIgnoreProperties(ignoreUnknown = true)
data class ApiResponseCheckFirmware(
    @get:JsonProperty("forcedUpdate") @param:JsonProperty("forcedUpdate") val forcedUpdate: Boolean?,
    @get:JsonProperty("version") @param:JsonProperty("version") val version: FirmwareVersion?,
    @get:JsonProperty("imageSize") @param:JsonProperty("imageSize") val imageSize: Int?,
    @get:JsonProperty("lastForcedVersion") @param:JsonProperty("lastForcedVersion") val lastForcedVersion: String?,
    @get:JsonProperty("url") @param:JsonProperty("url") val url: String?
) : Parcelable {
    @Keep
    override fun describeContents(): Int {
        return 0
    }

    @Keep
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // A presence int of 0 means null and nothing follows. For example, forcedUpdate = true
        // writes 1 then 1, and null writes a single 0.
        if (null == forcedUpdate) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // A Boolean goes out as an int, so the reader treats any nonzero value as true.
            dest.writeInt(if (forcedUpdate) 1 else 0)
        }

        if (null == version) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            version.writeToParcel(dest, flags)
        }

        if (null == imageSize) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(imageSize)
        }

        // Parcel strings can carry null themselves, so these two need no presence flag.
        dest.writeString(lastForcedVersion)
        dest.writeString(url)
    }

    @Keep
    class Creator : Parcelable.Creator<ApiResponseCheckFirmware> {
        @Keep
        override fun createFromParcel(`in`: Parcel): ApiResponseCheckFirmware {
            // The let blocks run in argument order, consuming the parcel in the same sequence
            // writeToParcel produced it.
            return ApiResponseCheckFirmware(
                let {
                    if (0 == `in`.readInt()) {
                        null
                    } else {
                        0 != `in`.readInt()
                    }
                },
                let {
                    if (0 == `in`.readInt()) {
                        null
                    } else {
                        FirmwareVersion.CREATOR.createFromParcel(`in`)
                    }
                },
                let {
                    if (0 == `in`.readInt()) {
                        null
                    } else {
                        `in`.readInt()
                    }
                },
                `in`.readString(),
                `in`.readString()
            )
        }

        @Keep
        override fun newArray(size: Int): Array<ApiResponseCheckFirmware?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @Keep
        @JvmField
        val CREATOR: Parcelable.Creator<ApiResponseCheckFirmware> = Creator()
    }
}
