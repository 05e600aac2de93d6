/*
 * Describes a saved multiroom group as member strings, an optional name and an optional timestamp,
 * decoded from JSON with unknown fields ignored. writeToParcel and the Creator share one layout: a
 * string list, a nullable string, then an int flag, followed by a long only when a timestamp
 * exists.
 */
package com.dravovex.streamunlimitedapi.multiroom

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonIgnoreProperties

@JsonIgnoreProperties(ignoreUnknown = true)
data class ApiGroupingPersistentGroup(
    val members: List<String>,
    val name: String?,
    val timestamp: Long? = null,
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flag: Int) {
        out.writeStringList(members)
        out.writeString(name)
        // A timestamp of 0 is written as flag 1 followed by 0L. It therefore reads back as 0 and
        // not as null.
        timestamp?.let {
            out.writeInt(1)
            out.writeLong(it)
        } ?: out.writeInt(0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ApiGroupingPersistentGroup> = Creator()
    }

    /**
     * Reads the fields in the order writeToParcel writes them; each optional one is led by a
     * presence int, 0 for null.
     */
    class Creator : Parcelable.Creator<ApiGroupingPersistentGroup> {
        override fun createFromParcel(parcel: Parcel): ApiGroupingPersistentGroup {
            return ApiGroupingPersistentGroup(
                members = parcel.createStringArrayList()!!,
                name = parcel.readString(),
                timestamp = if (parcel.readInt() == 0) null else parcel.readLong(),
            )
        }

        override fun newArray(size: Int): Array<ApiGroupingPersistentGroup?> = arrayOfNulls(size)
    }
}
