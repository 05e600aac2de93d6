/*
 * Carries a speaker that is not yet onboarded (name, Wi-Fi SSID, MAC address, Chromecast flag and
 * optional Bluetooth counterpart) across Parcel boundaries. writeToParcel and CREATOR must agree
 * on order: three strings, a Chromecast int, then a presence int followed by the counterpart's own
 * fields only when it is non-null.
 */
package app.speaker3

import android.os.Parcel
import android.os.Parcelable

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
        // Booleans travel as ints, 1 for true and 0 for false; the reader treats any non-zero
        // value as true.
        parcel.writeInt(if (hasChromecast) 1 else 0)

        bluetoothCounterpart.let { counterpart ->
            if (counterpart == null) {
                // A 0 marker tells the reader to skip the counterpart and use null.
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                counterpart.writeToParcel(parcel, flags)
            }
        }
    }
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<NonOnboardedSpeaker> = object : Parcelable.Creator<NonOnboardedSpeaker> {
            // Read in the order writeToParcel writes; the counterpart follows its presence flag.
            override fun createFromParcel(parcel: Parcel) = NonOnboardedSpeaker(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt() != 0,
                if (parcel.readInt() != 0) AssociatedBle.CREATOR.createFromParcel(parcel) else null
            )

            override fun newArray(size: Int) = arrayOfNulls<NonOnboardedSpeaker>(size)
        }
    }
}
