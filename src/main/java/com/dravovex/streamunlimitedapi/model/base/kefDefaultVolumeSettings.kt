/*
 * Wraps ApiDefaultVolumeSettings as a Jackson typed value named `kefDefaultVolumeSettings`, and
 * hands all parceling to the wrapped object without adding data of its own.
 */
package com.dravovex.streamunlimitedapi.model.base

import android.os.Parcel
import android.os.Parcelable

import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonTypeName

/**
 * Represents an instance of typed value with data type `kefDefaultVolumeSettings`.
 */
@JsonTypeName("kefDefaultVolumeSettings")
data class kefDefaultVolumeSettings(
  @param:JsonProperty("kefDefaultVolumeSettings") val value: ApiDefaultVolumeSettings
) : ApiTypedValue("kefDefaultVolumeSettings") {

  override fun describeContents(): Int {
    return 0
  }

  override fun writeToParcel(
      out: Parcel,
      flags: Int
  ) {
    // The nested object's fields are written inline with no marker, so they must be read back from
    // the same parcel position.
    value.writeToParcel(out, flags)
  }

  class Creator : Parcelable.Creator<kefDefaultVolumeSettings> {
    override fun createFromParcel(`in`: Parcel): kefDefaultVolumeSettings {
      // Reading goes through the wrapped type's own CREATOR, mirroring writeToParcel.
      return kefDefaultVolumeSettings(
          ApiDefaultVolumeSettings.CREATOR.createFromParcel(`in`))
    }

    override fun newArray(size: Int): Array<kefDefaultVolumeSettings?> {
      return arrayOfNulls(size)
    }
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<kefDefaultVolumeSettings> = Creator()
  }
}
