/*
 * Holds one soft access point interface, with its name, state and list of SoftAp entries, as read
 * from JSON by Jackson, and carries it through an Android Parcel. The private Parcel constructor
 * reads the exact sequence that writeToParcel writes, so adding or moving a field means changing
 * both together.
 */
package com.dravovex.streamunlimitedapi.model.network

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
data class SoftApInterface(
    @JsonProperty("name") @get:JsonProperty("name") var name: String?,
    @JsonProperty("state") @get:JsonProperty("state") var state: ApiNetworkState?,
    @JsonProperty("aps") @get:JsonProperty("aps") var aps: List<SoftAp>?
) : Parcelable {

  /**
   * Each nullable field is preceded by a flag int, 0 for null and 1 for present. The until range
   * reads the element count once, before the first SoftAp is read.
   */
  private constructor(parcel: Parcel) : this(
      parcel.readString(),
      parcel.readInt().let { if (it == 0) null else ApiNetworkState.valueOf(parcel.readString()!!) },
      parcel.readInt().let { if (it == 0) null else ArrayList<SoftAp>().apply {
        for (i in 0 until parcel.readInt())
          add(
              SoftAp.CREATOR.createFromParcel(parcel))
      }
      })

  override fun describeContents() = 0

  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeString(name)
    state.let {
      if (it == null) {
        dest.writeInt(0)
      } else {
        dest.writeInt(1)
        dest.writeString(it.name)
      }
    }
    aps.let {
      if (it == null) {
        dest.writeInt(0)
      } else {
        dest.writeInt(1)
        dest.writeInt(it.size)
        for (ap in it)
          ap.writeToParcel(dest, flags)
      }
    }
  }

  companion object {
    @JvmField
    val CREATOR = object : Parcelable.Creator<SoftApInterface> {
      override fun createFromParcel(parcel: Parcel) = SoftApInterface(parcel)

      override fun newArray(size: Int): Array<SoftApInterface?> = arrayOfNulls(size)
    }
  }
}
