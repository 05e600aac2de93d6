/*
 * Holds firmware upgrade information as a Jackson typed value named `kefFirmwareUpgradeInfo`, and
 * parcels it by passing the Parcel straight to ApiKefFwUpgradeInfo.
 */
package com.dravovex.streamunlimitedapi.model.base

import android.os.Parcel
import android.os.Parcelable

import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonTypeName
import com.dravovex.streamunlimitedapi.model.firmware.ApiKefFwUpgradeInfo

/**
 * Represents an instance of typed value with data type `kefFirmwareUpgradeInfo`.
 */
@JsonTypeName("kefFirmwareUpgradeInfo")
data class kefFirmwareUpgradeInfo(
  @param:JsonProperty("kefFirmwareUpgradeInfo") @get:JsonProperty("kefFirmwareUpgradeInfo") val value: ApiKefFwUpgradeInfo
) : ApiTypedValue("kefFirmwareUpgradeInfo") {

  override fun describeContents(): Int {
    return 0
  }

  override fun writeToParcel(
      out: Parcel,
      flags: Int
  ) {
    // The flags are passed on unchanged, and the wrapper writes nothing before or after, so the
    // parcel layout is exactly ApiKefFwUpgradeInfo's.
    value.writeToParcel(out, flags)
  }

  class Creator : Parcelable.Creator<kefFirmwareUpgradeInfo> {
    override fun createFromParcel(`in`: Parcel): kefFirmwareUpgradeInfo {
      // This read must mirror writeToParcel, so anything the wrapper ever writes itself would have
      // to be read before this call.
      return kefFirmwareUpgradeInfo(
          ApiKefFwUpgradeInfo.CREATOR.createFromParcel(`in`))
    }

    override fun newArray(size: Int): Array<kefFirmwareUpgradeInfo?> {
      return arrayOfNulls(size)
    }
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<kefFirmwareUpgradeInfo> = Creator()
  }
}
