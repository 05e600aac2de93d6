/*
 * Wraps an ApiAlertsList as an ApiTypedValue tagged alertsList, for JSON under that key and for
 * Parcel transport.
 */
package com.dravovex.streamunlimitedapi.model.base

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonTypeName
import com.dravovex.streamunlimitedapi.alerts.ApiAlertsList

@JsonTypeName("alertsList")
data class alertsList(
    @JsonProperty("alertsList")
    val value: ApiAlertsList
) : ApiTypedValue("alertsList") {
    constructor(parcel: Parcel) : this(ApiAlertsList.CREATOR.createFromParcel(parcel))

    /**
     * Writes only the wrapped list's own Parcel data, with no header, which is why the Parcel
     * constructor hands the Parcel straight to ApiAlertsList.CREATOR.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        value.writeToParcel(parcel, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<alertsList> {
        override fun createFromParcel(parcel: Parcel): alertsList {
            return alertsList(parcel)
        }

        override fun newArray(size: Int): Array<alertsList?> {
            return arrayOfNulls(size)
        }
    }
}
