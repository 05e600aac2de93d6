/*
 * Pairs a follower and a master system member for multiroom grouping. The pair is read from JSON
 * with unknown fields skipped and is passed around as a Parcel. Both writing and reading hand each
 * member to ApiSystemMember, always follower first and then master.
 */
package com.dravovex.streamunlimitedapi.multiroom

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.dravovex.streamunlimitedapi.model.ApiSystemMember

@JsonIgnoreProperties(ignoreUnknown = true)
data class ApiGroupingMember(
    val follower: ApiSystemMember,
    val master: ApiSystemMember,
) : Parcelable {

    override fun describeContents(): Int = 0

    /**
     * Both members are written inline rather than through writeParcelable, so no class name comes
     * before them. The Creator must therefore read them back in exactly this order.
     */
    override fun writeToParcel(out: Parcel, flag: Int) {
        follower.writeToParcel(out, flag)
        master.writeToParcel(out, flag)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ApiGroupingMember> = Creator()
    }

    /**
     * Reads the fields in the order writeToParcel writes them; each optional one is led by a
     * presence int, 0 for null.
     */
    class Creator : Parcelable.Creator<ApiGroupingMember> {
        /**
         * Reads follower before master. Swapping these two lines would silently exchange the two
         * roles.
         */
        override fun createFromParcel(parcel: Parcel): ApiGroupingMember {
            return ApiGroupingMember(
                follower = ApiSystemMember.CREATOR.createFromParcel(parcel),
                master = ApiSystemMember.CREATOR.createFromParcel(parcel),
            )
        }

        override fun newArray(size: Int): Array<ApiGroupingMember?> = arrayOfNulls(size)
    }
}
