package app.browser

import android.os.Parcel
import android.os.Parcelable
import parcel.ParcelCreatorFactory

data class RetrieveMessage(val path: String) : Message(), Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The parcel layout is the path string alone, the message's only state.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(path)
    }

    companion object {
        @JvmField val CREATOR = ParcelCreatorFactory<RetrieveMessage>(2)
    }
}
