/*
 * Singleton label with no fields, so its parcel holds only one int marker.
 */
package app.browser

import android.os.Parcel
import android.os.Parcelable

object EmptyAction : ApiLabel() {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(1)
    }

    @JvmField
    val CREATOR: Parcelable.Creator<EmptyAction> = ModelCreator(16)
}
