/*
 * Stateless singleton icon action with the playlist drawable; its parcel form is only the integer
 * 1.
 */
package app.browser

import android.os.Parcel
import com.dravovex.connect.R

object PlaylistItem : IconAction(R.drawable.ic_playlist) {

    @JvmField
    val CREATOR = ModelCreator<PlaylistItem>(12)

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(1)
    }
}
