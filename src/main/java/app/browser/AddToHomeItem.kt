/*
 * Stateless singleton icon action with the add-to-home drawable; its parcel form is only the
 * integer 1.
 */
package app.browser

import android.os.Parcel
import com.dravovex.connect.R

object AddToHomeItem : IconAction(R.drawable.ic_add_to_home_acive) {

    @JvmField
    val CREATOR = ModelCreator<AddToHomeItem>(9)

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(1)
    }
}
