/*
 * Singleton icon action shown with the favourite drawable. With no state, parcelling writes only
 * one constant int.
 */
package app.browser

import android.os.Parcel
import android.os.Parcelable
import com.dravovex.connect.R

object FavoriteAction : IconAction(R.drawable.ic_fav_normal) {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(1)
    }

    @JvmField val CREATOR: Parcelable.Creator<FavoriteAction> = ModelCreator(7)
}
