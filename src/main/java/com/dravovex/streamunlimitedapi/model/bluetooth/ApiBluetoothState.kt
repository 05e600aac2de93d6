/*
 * Carries Bluetooth flags, an optional pairing code and two optional ApiPath values, read from
 * JSON by Jackson and copied across Android Parcels. writeToParcel and the private Parcel
 * constructor must keep the same field order, because Parcel data holds no field names.
 */
package com.dravovex.streamunlimitedapi.model.bluetooth

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable

import com.fasterxml.jackson.annotation.JsonProperty
import com.dravovex.streamunlimitedapi.model.base.ApiPath

data class ApiBluetoothState(
    @JsonProperty("discoverable") val discoverable: Boolean,
    @JsonProperty("pairable") val pairable: Boolean,
    @JsonProperty("connected") val connected: Boolean,
    @JsonProperty("discovering") val discovering: Boolean,
    @JsonProperty("pairingCode") val pairingCode: String?,
    @JsonProperty("allowPairingPath") val allowPairingPath: ApiPath?,
    @JsonProperty("enterPasskeyPath") val enterPasskeyPath: ApiPath?
) : Parcelable {

    /**
     * Reads fields in write order: four ints become booleans (non-zero means true), then the
     * nullable code, then each ApiPath behind a 0 or 1 presence flag.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcelableCreator<ApiPath>().createFromParcel(parcel),
        if (parcel.readInt() == 0) null else parcelableCreator<ApiPath>().createFromParcel(parcel)
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {

        parcel.writeInt(if (discoverable) 1 else 0)
        parcel.writeInt(if (pairable) 1 else 0)
        parcel.writeInt(if (connected) 1 else 0)
        parcel.writeInt(if (discovering) 1 else 0)
        parcel.writeString(pairingCode)
        // A 0 marker records null, while a 1 is followed by the ApiPath's own parceled data, so
        // the reader knows whether to call the ApiPath creator.
        if (allowPairingPath == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            allowPairingPath.writeToParcel(parcel, flags)
        }
        if (enterPasskeyPath == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            enterPasskeyPath.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Named CREATOR so Android can find it when unparceling; newArray returns an array of nulls of
     * the given size.
     */
    companion object CREATOR : Parcelable.Creator<ApiBluetoothState> {
        override fun createFromParcel(parcel: Parcel): ApiBluetoothState {
            return ApiBluetoothState(parcel)
        }

        override fun newArray(size: Int): Array<ApiBluetoothState?> {
            return arrayOfNulls(size)
        }
    }
}
