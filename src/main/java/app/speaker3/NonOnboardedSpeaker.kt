package app.speaker3

import android.os.Parcel
import android.os.Parcelable
import app.parcel.ParcelableCreator

data class NonOnboardedSpeaker(
        val speakerName: String,
        val wifiSsid: String,
        val macAddress: String,
        val hasChromecast: Boolean,
        val bluetoothCounterpart: AssociatedBle?
) : Parcelable {
    override fun describeContents() = 0
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(speakerName)
        parcel.writeString(wifiSsid)
        parcel.writeString(macAddress)
        // The Boolean is written as 1 or 0. CREATOR must read the fields back in this exact order.
        parcel.writeInt(if (hasChromecast) 1 else 0)

        // A presence flag comes first: 0 means null and nothing follows, while 1 means the
        // counterpart's fields follow.
        bluetoothCounterpart.let { counterpart ->
            if (counterpart == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                counterpart.writeToParcel(parcel, flags)
            }
        }
    }
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<NonOnboardedSpeaker> = ParcelableCreator(13)
    }
}
