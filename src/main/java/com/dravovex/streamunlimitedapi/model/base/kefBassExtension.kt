/*
 * Wraps a bass extension enum as a Jackson typed value named `kefBassExtension`, which can also
 * travel through an Android Parcel as the constant's name.
 */
package com.dravovex.streamunlimitedapi.model.base

import android.os.Parcel
import android.os.Parcelable

import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonTypeName
import com.dravovex.streamunlimitedapi.equalizer.model.BassExtension

/**
 * Represents an instance of typed value with data type `kefBassExtension`.
 */
@JsonTypeName("kefBassExtension")
data class kefBassExtension(
  @param:JsonProperty("kefBassExtension") @get:JsonProperty("kefBassExtension") val value: BassExtension
) : ApiTypedValue("kefBassExtension") {

  override fun describeContents(): Int {
    return 0
  }

  override fun writeToParcel(
      parcel: Parcel,
      flags: Int
  ) {
    // Only the constant's name is stored, so the reading side must have the same enum constants.
    parcel.writeString(value.name)
  }

  class Creator : Parcelable.Creator<kefBassExtension> {
    override fun createFromParcel(parcel: Parcel): kefBassExtension {
      // A null string fails the !! check, and a name with no matching constant makes valueOf
      // throw.
      return kefBassExtension(
          BassExtension.valueOf(parcel.readString()!!)
      )
    }

    override fun newArray(size: Int): Array<kefBassExtension?> {
      return arrayOfNulls(size)
    }
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<kefBassExtension> = Creator()
  }
}
