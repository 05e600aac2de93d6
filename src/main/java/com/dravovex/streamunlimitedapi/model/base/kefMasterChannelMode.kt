/*
 * Wraps a master channel mode enum as a Jackson typed value named `kefMasterChannelMode`, with
 * matching JSON property and type names, and stores it in a Parcel as the constant's name.
 */
package com.dravovex.streamunlimitedapi.model.base

import android.os.Parcel
import android.os.Parcelable

import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonTypeName
import com.dravovex.streamunlimitedapi.settings.model.MasterChannelMode

/**
 * Represents an instance of typed value with data type `kefMasterChannelMode`.
 */
@JsonTypeName("kefMasterChannelMode")
data class kefMasterChannelMode(
  @param:JsonProperty("kefMasterChannelMode") @get:JsonProperty("kefMasterChannelMode") val value: MasterChannelMode
) : ApiTypedValue("kefMasterChannelMode") {

  override fun describeContents(): Int {
    return 0
  }

  override fun writeToParcel(
      parcel: Parcel,
      flags: Int
  ) {
    // Because the name is stored rather than the ordinal, reordering the constants keeps the
    // parcel readable, but renaming one does not.
    parcel.writeString(value.name)
  }

  class Creator : Parcelable.Creator<kefMasterChannelMode> {
    override fun createFromParcel(parcel: Parcel): kefMasterChannelMode {
      return kefMasterChannelMode(
          MasterChannelMode.valueOf(parcel.readString()!!)
      )
    }

    override fun newArray(size: Int): Array<kefMasterChannelMode?> {
      return arrayOfNulls(size)
    }
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<kefMasterChannelMode> = Creator()
  }
}
