/*
 * Wraps an ApiBluetoothState as an ApiTypedValue tagged bluetoothState. Jackson reads and writes
 * it under the bluetoothState key, and Parcel transport is left entirely to the wrapped state.
 */
package com.dravovex.streamunlimitedapi.model.base

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonTypeName
import com.dravovex.streamunlimitedapi.model.bluetooth.ApiBluetoothState

@JsonTypeName("bluetoothState")
data class bluetoothState(
    @JsonProperty("bluetoothState")
    @get:JsonProperty("bluetoothState")
    val value: ApiBluetoothState
) : ApiTypedValue("bluetoothState") {
    /**
     * Relies on writeToParcel adding nothing before the state's own data, so
     * ApiBluetoothState.CREATOR reads from the Parcel's current position.
     */
    constructor(parcel: Parcel) : this(ApiBluetoothState.CREATOR.createFromParcel(parcel))

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        value.writeToParcel(parcel, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<bluetoothState> {
        override fun createFromParcel(parcel: Parcel): bluetoothState {
            return bluetoothState(parcel)
        }

        override fun newArray(size: Int): Array<bluetoothState?> {
            return arrayOfNulls(size)
        }
    }
}
