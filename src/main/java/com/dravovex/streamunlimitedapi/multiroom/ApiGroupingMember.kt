package com.dravovex.streamunlimitedapi.multiroom

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.dravovex.streamunlimitedapi.model.ApiSystemMember
import app.modal.ModelParcelCreator

@JsonIgnoreProperties(ignoreUnknown = true)
data class ApiGroupingMember(
    val follower: ApiSystemMember,
    val master: ApiSystemMember,
) : Parcelable {

    override fun describeContents(): Int = 0

    /**
     * Writes follower and then master. CREATOR must read them back in this same order.
     */
    override fun writeToParcel(out: Parcel, flag: Int) {
        follower.writeToParcel(out, flag)
        master.writeToParcel(out, flag)
    }

    companion object {
        @JvmField
        val CREATOR = ModelParcelCreator(9)
    }
}
