/*
 * Represents a standby mode enum as a Jackson typed value named `kefStandbyMode`; in a Parcel the
 * value is stored as the constant's name and restored with valueOf.
 */
package com.dravovex.streamunlimitedapi.model.base

import android.os.Parcel
import android.os.Parcelable

import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonTypeName
import com.dravovex.streamunlimitedapi.settings.model.ApiStandbyMode

/**
 * Represents an instance of typed value with data type `kefStandbyMode`.
 */
@JsonTypeName("kefStandbyMode")
data class kefStandbyMode(
  @param:JsonProperty("kefStandbyMode") @get:JsonProperty("kefStandbyMode") val value: ApiStandbyMode
) : ApiTypedValue("kefStandbyMode") {

  override fun describeContents(): Int {
    // Returning 0 states that the parcel holds no file descriptors.
    return 0
  }

  override fun writeToParcel(
      parcel: Parcel,
      flags: Int
  ) {
    parcel.writeString(value.name)
  }

  class Creator : Parcelable.Creator<kefStandbyMode> {
    override fun createFromParcel(parcel: Parcel): kefStandbyMode {
      // This throws if the parcel string is null or names no ApiStandbyMode constant.
      return kefStandbyMode(
          ApiStandbyMode.valueOf(parcel.readString()!!)
      )
    }

    override fun newArray(size: Int): Array<kefStandbyMode?> {
      return arrayOfNulls(size)
    }
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<kefStandbyMode> = Creator()
  }
}
