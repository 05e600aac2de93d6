/*
 * Sign-up destination as an ApiImage2 that holds one URL. writeToParcel writes only that URL
 * string, the same layout as AuthDestination.
 */
package app.browser

import android.os.Parcel
import android.os.Parcelable
import app.streamapi.parcel.ModelParcelCreator

data class SignUpDestination(
    val url: String) : ApiImage2(), Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(url)
    }

    companion object {
        @JvmField val CREATOR = ModelParcelCreator<SignUpDestination>(17)
    }
}
