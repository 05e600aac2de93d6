/*
 * Holds one wireless network interface, covering link details such as ssid, channel and signal
 * level, as mapped from JSON by Jackson, and copies it through an Android Parcel. writeToParcel
 * emits the fields in declaration order, and the private Parcel constructor reads them back in
 * that same order, so both must be edited together whenever a field changes.
 */
package com.dravovex.streamunlimitedapi.model.network

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
data class WirelessInterface(
    @JsonProperty("name") @get:JsonProperty("name") val name: String,
    @JsonProperty("state") @get:JsonProperty("state") val state: ApiNetworkState,
    @JsonProperty("mac") @get:JsonProperty("mac") val mac: String?,
    @JsonProperty("addresses") @get:JsonProperty("addresses") val addresses: List<ApiNetworkAddress>?,
    @JsonProperty("ssid") @get:JsonProperty("ssid") val ssid: String?,
    @JsonProperty("bssid") @get:JsonProperty("bssid") val bssid: String?,
    @JsonProperty("encryption") @get:JsonProperty("encryption") val encryption: String?,
    @JsonProperty("frequency") @get:JsonProperty("frequency") val frequency: Int?,
    @JsonProperty("signalLevel") @get:JsonProperty("signalLevel") val signalLevel: Int?,
    @JsonProperty("channel") @get:JsonProperty("channel") val channel: Int?,
    @JsonProperty("connectingStatus") @get:JsonProperty("connectingStatus") val connectingStatus: ApiNetworkConnectingStatus
) : Parcelable {
  /**
   * Nullable strings are written directly with writeString and read back with readString, which
   * keeps a null as null. Only name and the two enum names are asserted with !!.
   */
  private constructor(parcel: Parcel) : this(
      parcel.readString()!!,
      ApiNetworkState.valueOf(parcel.readString()!!),
      parcel.readString(),
      parcel.readInt().let { if (it == 0) null else ArrayList<ApiNetworkAddress>().apply {
        for (i in 0 until parcel.readInt())
          add(ApiNetworkAddress.CREATOR.createFromParcel(parcel))
      }},
      parcel.readString(),
      parcel.readString(),
      parcel.readString(),
      parcel.readInt().let { if (it == 0) null else parcel.readInt() },
      parcel.readInt().let { if (it == 0) null else parcel.readInt() },
      parcel.readInt().let { if (it == 0) null else parcel.readInt() },
      ApiNetworkConnectingStatus.valueOf(parcel.readString()!!)
  )

  override fun describeContents() = 0

  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeString(name)
    dest.writeString(state.name)
    dest.writeString(mac)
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
    dest.writeString(ssid)
    dest.writeString(bssid)
    dest.writeString(encryption)
    // These three null checks must stay in the order frequency, signalLevel, channel to match the
    // constructor, or every later read is misaligned.
    frequency.let {
      if (it == null) {
        dest.writeInt(0)
      } else {
        dest.writeInt(1)
        dest.writeInt(it)
      }
    }
    signalLevel.let {
      if (it == null) {
        dest.writeInt(0)
      } else {
        dest.writeInt(1)
        dest.writeInt(it)
      }
    }
    channel.let {
      if (it == null) {
        dest.writeInt(0)
      } else {
        dest.writeInt(1)
        dest.writeInt(it)
      }
    }
    // This is written last, so the constructor reads it after the three optional ints.
    dest.writeString(connectingStatus.name)
  }

  companion object {
    @JvmField
    val CREATOR = object : Parcelable.Creator<WirelessInterface> {
      override fun createFromParcel(parcel: Parcel) = WirelessInterface(parcel)

      override fun newArray(size: Int): Array<WirelessInterface?> = arrayOfNulls(size)
    }
  }
}
