/*
 * Stateless singleton icon action with the active favourite drawable; its parcel form is only the
 * integer 1.
 */
package app.browser

import android.os.Parcel
import com.dravovex.connect.R

object FavoriteItem2 : IconAction(R.drawable.ic_fav_active) {

    @JvmField
    val CREATOR = ModelCreator<FavoriteItem2>(13)

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(1)
    }
}
