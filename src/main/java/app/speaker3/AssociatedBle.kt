/*
 * Holds a speaker name and a MAC address and converts them to and from an Android Parcel.
 */
package app.speaker3

import android.os.Parcel
import android.os.Parcelable

data class AssociatedBle(
    val speakerName: String,
    val macAddress: String,
) : Parcelable {
    /**
     * Writes the name first and then the address; createFromParcel reads them back in that order,
     * so both must change together.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(speakerName)
        out.writeString(macAddress)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AssociatedBle> = object : Parcelable.Creator<AssociatedBle> {
            override fun createFromParcel(parcel: Parcel): AssociatedBle =
                AssociatedBle(parcel.readString()!!, parcel.readString()!!)

            override fun newArray(size: Int): Array<AssociatedBle?> = arrayOfNulls(size)
        }
    }
}
