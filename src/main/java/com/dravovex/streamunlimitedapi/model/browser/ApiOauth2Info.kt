/*
 * Holds the browser and app auth flow paths and a logged-in flag as Jackson reads and writes them,
 * and moves the same three values through an Android Parcel by hand. writeToParcel and
 * Creator.createFromParcel must agree on one order: browser path, then the flag as an int, then
 * app path.
 */
package com.dravovex.streamunlimitedapi.model.browser

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonProperty
import com.dravovex.streamunlimitedapi.model.base.ApiPath

data class ApiOauth2Info(
  @JsonProperty("browserAuthFlowPath")
  @get:JsonProperty("browserAuthFlowPath")
  val browserAuthFlowPath: ApiPath,
  @JsonProperty("loggedIn")
  @get:JsonProperty("loggedIn")
  val loggedIn: Boolean,
  @JsonProperty("appAuthFlowPath")
  @get:JsonProperty("appAuthFlowPath")
  val appAuthFlowPath: ApiPath
) : Parcelable {

  override fun describeContents(): Int {
    return 0
  }

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    browserAuthFlowPath.writeToParcel(parcel, flags)
    // The flag is written as 1 or 0, and the reader treats any nonzero int as true.
    parcel.writeInt(if (loggedIn) 1 else 0)
    appAuthFlowPath.writeToParcel(parcel, flags)
  }

  class Creator : Parcelable.Creator<ApiOauth2Info> {

    /**
     * Reads the fields in the order writeToParcel wrote them, and the !! throws if the ApiPath
     * creator returns null.
     */
    override fun createFromParcel(parcel: Parcel): ApiOauth2Info {
      return ApiOauth2Info(
        parcelableCreator<ApiPath>().createFromParcel(parcel)!!,
        parcel.readInt() != 0,
        parcelableCreator<ApiPath>().createFromParcel(parcel)!!
      )
    }

    override fun newArray(size: Int): Array<out ApiOauth2Info?> {
      return arrayOfNulls(size)
    }
  }

  companion object {

    @JvmField
    val CREATOR: Parcelable.Creator<ApiOauth2Info> = Creator()
  }
}
