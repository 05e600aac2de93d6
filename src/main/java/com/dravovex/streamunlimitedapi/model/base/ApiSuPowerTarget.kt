/*
 * Holds a current power target and reason plus a next target and reason. Jackson reads it from
 * JSON, and Android passes it between components as a Parcelable. writeToParcel and
 * CREATOR.createFromParcel share one layout. For each of the four fields, in declaration order, it
 * writes an int flag: 0 for null, or 1 followed by the enum constant's name. Both methods must
 * keep the same field order, or values land in the wrong fields.
 */
package com.dravovex.streamunlimitedapi.model.base

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * JSON properties that are not mapped here are skipped instead of failing deserialization.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class ApiSuPowerTarget(
    @JsonProperty("target") val target: ApiPowerManagerTarget?,
    @JsonProperty("reason") val reason: ApiPowerManagerTargetReason?,
    @JsonProperty("nextTarget") val nextTarget: ApiPowerManagerTarget? = ApiPowerManagerTarget.none,
    @JsonProperty("nextReason") val nextReason: ApiPowerManagerTargetReason? = ApiPowerManagerTargetReason.none
) : Parcelable {

    companion object CREATOR : Parcelable.Creator<ApiSuPowerTarget> {
        override fun createFromParcel(parcel: Parcel): ApiSuPowerTarget {
            return ApiSuPowerTarget(
                if (parcel.readInt() == 0) {
                    null
                } else {
                    // valueOf throws IllegalArgumentException if the parcel holds a name that no
                    // constant of this enum has.
                    ApiPowerManagerTarget.valueOf(parcel.readString()!!)
                },
                if (parcel.readInt() == 0) {
                    null
                } else {
                    ApiPowerManagerTargetReason.valueOf(parcel.readString()!!)
                },
                if (parcel.readInt() == 0) {
                    null
                } else {
                    ApiPowerManagerTarget.valueOf(parcel.readString()!!)
                },
                if (parcel.readInt() == 0) {
                    null
                } else {
                    ApiPowerManagerTargetReason.valueOf(parcel.readString()!!)
                }
            )
        }

        override fun newArray(size: Int): Array<ApiSuPowerTarget?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * A null field is written as a lone 0 and read back as null, not as the constructor default
     * none.
     */
    override fun writeToParcel(out: Parcel, i: Int) {
        if (target == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeString(target.name)
        }
        if (reason == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeString(reason.name)
        }
        if (nextTarget == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeString(nextTarget.name)
        }
        if (nextReason == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeString(nextReason.name)
        }
    }
}
