/*
 * Carries a speaker status enum as a Jackson typed value named `kefSpeakerStatus`, which
 * round-trips through a Parcel as the constant's name.
 */
package com.dravovex.streamunlimitedapi.model.base

import android.os.Parcel
import android.os.Parcelable

import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonTypeName

/**
 * Represents an instance of typed value with data type `kefSpeakerStatus`.
 */
@JsonTypeName("kefSpeakerStatus")
data class kefSpeakerStatus(
  @param:JsonProperty("kefSpeakerStatus") @get:JsonProperty("kefSpeakerStatus") val value: ApiKefSpeakerStatus
) : ApiTypedValue("kefSpeakerStatus") {

  override fun describeContents(): Int {
    return 0
  }

  override fun writeToParcel(
      out: Parcel,
      flags: Int
  ) {
    // value is non-null by type, so name is always a real constant name here.
    out.writeString(value.name)
  }

  class Creator : Parcelable.Creator<kefSpeakerStatus> {
    override fun createFromParcel(`in`: Parcel): kefSpeakerStatus {
      // The write and read sides must stay in step, with one string going each way.
      return kefSpeakerStatus(
          ApiKefSpeakerStatus.valueOf(`in`.readString()!!)
      )
    }

    override fun newArray(size: Int): Array<kefSpeakerStatus?> {
      return arrayOfNulls(size)
    }
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<kefSpeakerStatus> = Creator()
  }
}
