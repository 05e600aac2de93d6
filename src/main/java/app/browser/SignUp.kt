package app.browser

import android.os.Parcel
import android.os.Parcelable
import parcel.ParcelCreatorFactory

/**
 * Parcelable destination whose only state is its url.
 */
data class SignUp(
    val url: String) : ApiImage2(), Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The parcel layout is the url string alone.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(url)
    }

    companion object {
        @JvmField val CREATOR = ParcelCreatorFactory<SignUp>(17)
    }
}
