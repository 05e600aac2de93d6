/*
 * Writes an equalizer profile into a Parcel as name, id, expert flag and DSP info, and CREATOR
 * reads these fields back in that same order.
 */
package com.dravovex.streamunlimitedapi.equalizer.model

import android.os.Parcel
import android.os.Parcelable

data class EqProfile(val profileName: String, val profileId: String, val isExpertMode: Boolean, val dspInfo: DspInfo) : Parcelable {
override fun describeContents() = 0
override fun writeToParcel(out: Parcel, flags: Int) {
out.writeString(profileName)
out.writeString(profileId)
out.writeInt(if (isExpertMode) 1 else 0)
dspInfo.writeToParcel(out, flags)
}

companion object {
@JvmField
val CREATOR: Parcelable.Creator<EqProfile> = object : Parcelable.Creator<EqProfile> {
// The read order must match writeToParcel, a null string throws here, and any nonzero int restores
// expert mode as true.
override fun createFromParcel(parcel: Parcel) = EqProfile(parcel.readString()!!, parcel.readString()!!, parcel.readInt() != 0,
DspInfo.CREATOR.createFromParcel(parcel))
override fun newArray(size: Int) = arrayOfNulls<EqProfile>(size)
}
}
}
