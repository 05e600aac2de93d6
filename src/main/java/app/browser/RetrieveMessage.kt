/*
 * Message carrying a path string. writeToParcel stores only that path, with nothing from the
 * Message base class.
 */
package app.browser

import android.os.Parcel
import android.os.Parcelable
import app.streamapi.parcel.ModelParcelCreator

data class RetrieveMessage(val path: String) : Message(), Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(path)
    }

    companion object {
        @JvmField val CREATOR = ModelParcelCreator<RetrieveMessage>(2)
    }
}
