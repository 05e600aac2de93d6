/*
 * Holds one wired network interface, including cable presence and an optional address list, as
 * mapped from JSON by Jackson, and copies it through an Android Parcel. The Parcel constructor
 * reads exactly the sequence writeToParcel writes, so both must change together.
 */
package com.dravovex.streamunlimitedapi.model.network

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
data class WiredInterface(
    @JsonProperty("name") @get:JsonProperty("name") var name: String,
    @JsonProperty("state") @get:JsonProperty("state") var state: ApiNetworkState,
    @JsonProperty("connectingStatus") @get:JsonProperty("connectingStatus") var connectingStatus: ApiNetworkConnectingStatus,
    @JsonProperty("mac") @get:JsonProperty("mac") var mac: String,
    @JsonProperty("cableConnected") @get:JsonProperty("cableConnected") var cableConnected: Boolean,
    @JsonProperty("addresses") @get:JsonProperty("addresses") var addresses: List<ApiNetworkAddress>?
) : Parcelable {

  /**
   * Enums travel as their constant names and are restored with valueOf, which throws if the name
   * is not a constant. The non-null strings use !! and fail if a null is read.
   */
  private constructor(parcel: Parcel) : this(
      parcel.readString()!!,
      ApiNetworkState.valueOf(parcel.readString()!!),
      ApiNetworkConnectingStatus.valueOf(parcel.readString()!!),
      parcel.readString()!!,
      parcel.readInt() != 0,
      parcel.readInt().let { if (it == 0) null else ArrayList<ApiNetworkAddress>().apply {
        for (i in 0 until parcel.readInt())
          add(ApiNetworkAddress.CREATOR.createFromParcel(parcel))
      }}
  )

  override fun describeContents() = 0

  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeString(name)
    dest.writeString(state.name)
    dest.writeString(connectingStatus.name)
    dest.writeString(mac)
    // The Boolean is stored as an int and is read back as true for any non-zero value.
    dest.writeInt(if (cableConnected) 1 else 0)
    // A null list writes only 0. A list of two addresses writes 1, then 2, then the two address
    // records.
    addresses.let {
      if (it == null) {
        dest.writeInt(0)
      } else {
        dest.writeInt(1)
        dest.writeInt(it.size)
        for (address in it)
          address.writeToParcel(dest, flags)
      }
    }
  }

  companion object {
    @JvmField
    val CREATOR = object : Parcelable.Creator<WiredInterface> {
      override fun createFromParcel(parcel: Parcel) = WiredInterface(parcel)

      override fun newArray(size: Int): Array<WiredInterface?> = arrayOfNulls(size)
    }
  }
}
