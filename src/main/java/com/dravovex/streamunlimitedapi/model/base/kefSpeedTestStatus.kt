/*
 * Wraps a speed test status enum as a Jackson typed value named `kefSpeedTestStatus`, and Creator
 * and writeToParcel move it through a Parcel as one string.
 */
package com.dravovex.streamunlimitedapi.model.base

import android.os.Parcel
import android.os.Parcelable

import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonTypeName

/**
 * Represents an instance of typed value with data type `kefSpeedTestStatus`.
 */
@JsonTypeName("kefSpeedTestStatus")
data class kefSpeedTestStatus(
  @param:JsonProperty("kefSpeedTestStatus") @get:JsonProperty("kefSpeedTestStatus") val value: ApiKefSpeedTestStatus
) : ApiTypedValue("kefSpeedTestStatus") {

  override fun describeContents(): Int {
    return 0
  }

  override fun writeToParcel(
      out: Parcel,
      flags: Int
  ) {
    // Only the constant's name is written, so any field added here must be read in the same order
    // in createFromParcel.
    out.writeString(value.name)
  }

  class Creator : Parcelable.Creator<kefSpeedTestStatus> {
    override fun createFromParcel(`in`: Parcel): kefSpeedTestStatus {
      return kefSpeedTestStatus(
          ApiKefSpeedTestStatus.valueOf(`in`.readString()!!)
      )
    }

    override fun newArray(size: Int): Array<kefSpeedTestStatus?> {
      return arrayOfNulls(size)
    }
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<kefSpeedTestStatus> = Creator()
  }
}
