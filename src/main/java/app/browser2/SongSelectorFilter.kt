/*
 * An item filter that accepts every section except SpotifyLanding.SPOTIFY and carries a request
 * key. When parcelled it writes only that key, and its CREATOR is built by ModelCreator with 19.
 */
package app.browser2

import android.os.Parcel
import android.os.Parcelable
import app.browser.ModelCreator
import app.browser.Section
import app.browser.SpotifyLanding

data class SongSelectorFilter(val requestKey:String) : ItemFilter() {
    override fun accepts(service: Section): Boolean {
        return service != SpotifyLanding.SPOTIFY
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(requestKey)
    }


    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<SongSelectorFilter> = ModelCreator(19)
    }
}
