/*
 * Wraps an ApiOauth2Info object as the typed API value "oauth2Info". It is taken from JSON through
 * the constructor parameter and parcelled by delegating to the nested object.
 */
package com.dravovex.streamunlimitedapi.model.base

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonTypeName
import com.dravovex.streamunlimitedapi.model.browser.ApiOauth2Info

@JsonTypeName("oauth2Info")
data class oauth2Info(
    @param:JsonProperty("oauth2Info") val value: ApiOauth2Info,
) : ApiTypedValue("oauth2Info") {
    override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
        // Nothing is written around the nested data. Any field added here would have to be written
        // and read in the same order in createFromParcel.
        value.writeToParcel(this, flags)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<oauth2Info> {
        override fun createFromParcel(parcel: Parcel): oauth2Info = with(parcel) {
            // Reads back through ApiOauth2Info.CREATOR, starting at the current parcel position.
            return oauth2Info(ApiOauth2Info.CREATOR.createFromParcel(this))
        }

        override fun newArray(size: Int): Array<oauth2Info?> {
            return arrayOfNulls(size)
        }
    }
}
