/*
 * Wraps an ApiPhysicalSource enum as a Jackson typed value named `kefPhysicalSource`, and parcels
 * it as a single string holding the constant's name.
 */
package com.dravovex.streamunlimitedapi.model.base

import android.os.Parcel
import android.os.Parcelable

import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonTypeName
import com.dravovex.streamunlimitedapi.model.settings.ApiPhysicalSource

/**
 * Represents an instance of typed value with data type `kefPhysicalSource`.
 */
@JsonTypeName("kefPhysicalSource")
data class kefPhysicalSource(
  @param:JsonProperty("kefPhysicalSource") @get:JsonProperty("kefPhysicalSource") val value: ApiPhysicalSource
) : ApiTypedValue("kefPhysicalSource") {

  /**
   * Returning 0 means the parcel carries no file descriptors.
   */
  override fun describeContents(): Int {
    return 0
  }

  override fun writeToParcel(
      parcel: Parcel,
      flags: Int
  ) {
    parcel.writeString(value.name)
  }

  class Creator : Parcelable.Creator<kefPhysicalSource> {
    /**
     * Reads the one string written by writeToParcel and maps it back with valueOf; a missing
     * string fails the !! check, and an unknown name throws IllegalArgumentException.
     */
    override fun createFromParcel(parcel: Parcel): kefPhysicalSource {
      return kefPhysicalSource(
          ApiPhysicalSource.valueOf(parcel.readString()!!)
      )
    }

    override fun newArray(size: Int): Array<kefPhysicalSource?> {
      return arrayOfNulls(size)
    }
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<kefPhysicalSource> = Creator()
  }
}
