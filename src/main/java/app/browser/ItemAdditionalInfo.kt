/*
 * Parcelable that pairs an int title with a Message; writeToParcel writes the title and then the
 * message, and CREATOR (ModelCreator kind 0) reads them back in that order.
 */
package app.browser

import android.os.Parcel
import android.os.Parcelable

public data class ItemAdditionalInfo(
    public val title: Int,
    public val message: Message,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(title)
        out.writeParcelable(message, flags)
    }

    public companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmField
        public val CREATOR: Parcelable.Creator<ItemAdditionalInfo> =
            ModelCreator<ItemAdditionalInfo>(0)
    }
}
