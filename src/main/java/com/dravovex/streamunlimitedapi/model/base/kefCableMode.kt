/*
 * Carries a cable mode enum as a Jackson typed value named `kefCableMode`, and makes it parcelable
 * by writing and reading the constant's name.
 */
package com.dravovex.streamunlimitedapi.model.base

import android.os.Parcel
import android.os.Parcelable

import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonTypeName
import com.dravovex.streamunlimitedapi.settings.model.CableMode

/**
 * Represents an instance of typed value with data type `kefCableMode`.
 */
@JsonTypeName("kefCableMode")
data class kefCableMode(
  @param:JsonProperty("kefCableMode") @get:JsonProperty("kefCableMode") val value: CableMode
) : ApiTypedValue("kefCableMode") {

  override fun describeContents(): Int {
    return 0
  }

  override fun writeToParcel(
      parcel: Parcel,
      flags: Int
  ) {
    // The written name is the only data in the parcel, so createFromParcel reads exactly one
    // string back.
    parcel.writeString(value.name)
  }

  class Creator : Parcelable.Creator<kefCableMode> {
    override fun createFromParcel(parcel: Parcel): kefCableMode {
      return kefCableMode(
          CableMode.valueOf(parcel.readString()!!)
      )
    }

    override fun newArray(size: Int): Array<kefCableMode?> {
      return arrayOfNulls(size)
    }
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<kefCableMode> = Creator()
  }
}
