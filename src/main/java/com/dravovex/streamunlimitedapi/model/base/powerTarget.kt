/*
 * Wraps an ApiSuPowerTarget object as the typed API value "powerTarget" for Jackson. It parcels
 * the object by delegating to the nested object's own writeToParcel and CREATOR.
 */
package com.dravovex.streamunlimitedapi.model.base

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonTypeName

@JsonTypeName("powerTarget")
data class powerTarget(
    @param:JsonProperty("powerTarget") @get:JsonProperty("powerTarget") val value: ApiSuPowerTarget,
) : ApiTypedValue("powerTarget") {
    override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
        // The wrapper adds no bytes of its own and passes the flags through unchanged.
        value.writeToParcel(this, flags)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<powerTarget> {
        override fun createFromParcel(parcel: Parcel): powerTarget = with(parcel) {
            // Must read the same layout that value.writeToParcel produced, starting at the current
            // parcel position.
            return powerTarget(ApiSuPowerTarget.CREATOR.createFromParcel(this))
        }

        override fun newArray(size: Int): Array<powerTarget?> {
            // Returns an array of nulls of the requested size for the Parcelable machinery to
            // fill.
            return arrayOfNulls(size)
        }
    }
}
