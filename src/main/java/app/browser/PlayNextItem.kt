/*
 * Stateless singleton icon action with the play-next drawable; its parcel form is only the integer
 * 1.
 */
package app.browser

import android.os.Parcel
import com.dravovex.connect.R

object PlayNextItem : IconAction(R.drawable.ic_context_play_next) {

    @JvmField
    val CREATOR = ModelCreator<PlayNextItem>(11)

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(1)
    }
}
