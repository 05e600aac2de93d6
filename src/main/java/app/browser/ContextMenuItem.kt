/*
 * Parcelable context menu entry with icon, title, link, item type and an optional preferred flag,
 * written in declaration order.
 */
package app.browser

import android.os.Parcel
import android.os.Parcelable
import app.media.ParcelableResource
import app.streamapi.parcel.ModelParcelCreator

data class ContextMenuItem(
    val icon: Parcelable?,
    val title: ParcelableResource,
    val link: String,
    val menuItemType: ApiLabel?,
    val preferred: Boolean?
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeParcelable(icon, flags)
        out.writeParcelable(title, flags)
        out.writeString(link)
        out.writeParcelable(menuItemType, flags)
        // A set Boolean takes two ints, the flag 1 and then 1 for true or 0 for false; for example
        // false writes 1, 0, while null writes just 0.
        if (preferred == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(if (preferred) 1 else 0)
        }
    }

    companion object {
        @JvmField
        val CREATOR = ModelParcelCreator<ContextMenuItem>(29)
    }
}
