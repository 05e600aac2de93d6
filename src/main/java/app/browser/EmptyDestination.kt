/*
 * Stateless ApiImage2 destination with no URL. As a singleton, it writes just one constant int
 * when parcelled.
 */
package app.browser

import android.os.Parcel
import android.os.Parcelable
import app.streamapi.parcel.ModelParcelCreator

object EmptyDestination : ApiImage2() {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(1)
    }

    @JvmField val CREATOR: Parcelable.Creator<EmptyDestination> = ModelParcelCreator(18)
}
