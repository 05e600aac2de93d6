/*
 * Holds one system member decoded from JSON, with unknown JSON fields ignored, and passes it
 * between Android components as a Parcelable. The secondary constructor reads values in the same
 * order that writeToParcel writes them, because a Parcel stores no field names. A nullable Int,
 * Boolean or Long is stored as a presence int followed by its value, so a change to one method
 * must be matched in the other.
 */
package com.dravovex.streamunlimitedapi.model

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonIgnoreProperties

@JsonIgnoreProperties(ignoreUnknown = true)
data class ApiSystemMember(
        val id: String,
        val icon: String?,
        val ipAddress: String?,
        val httpPort: Int?,
        val name: String?,
        val spotifySupported: Boolean?,
        val host: String?,
        val transcoder: Boolean?,
        val persistentGroupMembers: List<String>?,
        val persistentGroupName: String?,
        val persistentGroupTimestamp: Long?
) : Parcelable {
    /**
     * Kotlin evaluates these arguments left to right, which keeps the reads in step with the
     * writes. Only id is required: readString()!! throws if null was stored there. For a Boolean,
     * a presence flag of 1 followed by 0 gives false, and a flag of 0 gives null without a second
     * read.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString()!!,
            parcel.readString(),
            parcel.readString(),
            if (parcel.readInt() == 0) null else parcel.readInt(),
            parcel.readString(),
            if (parcel.readInt() == 0) null else parcel.readInt() != 0,
            parcel.readString(),
            if (parcel.readInt() == 0) null else parcel.readInt() != 0,
            parcel.createStringArrayList(),
            parcel.readString(),
            if (parcel.readInt() == 0) null else parcel.readLong()
    )

    /**
     * Keep this order aligned with the constructor: any inserted, removed or reordered write
     * shifts every later read.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(icon)
        parcel.writeString(ipAddress)
        // Nullable values are preceded by a presence flag (0 = null, 1 = value follows)
        if (httpPort == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(httpPort)
        }
        parcel.writeString(name)
        if (spotifySupported == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The Boolean goes out as 1 or 0 after its flag, which the != 0 test on read turns
            // back into true or false.
            parcel.writeInt(if (spotifySupported) 1 else 0)
        }
        parcel.writeString(host)
        if (transcoder == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (transcoder) 1 else 0)
        }
        // writeStringList records a null list differently from an empty one, so
        // createStringArrayList can return null again on read.
        parcel.writeStringList(persistentGroupMembers)
        parcel.writeString(persistentGroupName)
        if (persistentGroupTimestamp == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(persistentGroupTimestamp)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ApiSystemMember> {
            override fun createFromParcel(parcel: Parcel): ApiSystemMember {
                return ApiSystemMember(parcel)
            }

            override fun newArray(size: Int): Array<ApiSystemMember?> {
                return arrayOfNulls(size)
            }
        }
    }
}
